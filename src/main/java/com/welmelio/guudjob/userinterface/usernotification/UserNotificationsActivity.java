/*
 * Hosts the notifications screen. onCreate inflates the layout, binds the toolbar, makes it the
 * action bar with an up arrow, and places a UserNotificationsFragment in the container. The up
 * arrow finishes the activity, and onDestroy releases the view bindings.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guudjob.multioptica.R;

public class UserNotificationsActivity extends AppCompatActivity {

    @BindView(R.id.user_notifications_toolbar)
    Toolbar toolbarView;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_notifications);
        // The Unbinder is kept so that onDestroy can clear the bound toolbar field.
        unbinder = ButterKnife.bind(this);

        setupToolbar();
        showNotificationsFragment();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the bind in onCreate, so unbinder is set here; nulling it afterwards drops
        // the reference to the binding.
        unbinder.unbind();
        unbinder = null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        // The up arrow enabled in setupToolbar arrives as android.R.id.home and simply finishes
        // the activity; any other item gets the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbarView);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is only enabled when an action bar
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showNotificationsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("notificationsFragment");
        // A new fragment is added only when no "notificationsFragment" is found,
        // so recreating the activity does not add a second copy.
        if (fragment == null) {
            fragment = UserNotificationsFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.user_notifications_fragment_container, fragment, "notificationsFragment")
                    .commit();
        }
    }

}
