/*
 * Offers to create a user profile after a rating, and logs both when the offer is shown and when
 * it is accepted. Accepting opens EditUserActivity and finishes this screen, while the skip text
 * only finishes it. The two launcher functions open it for a result from either an activity or a
 * fragment, and pass no extras.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity
import app.text.ResourceIds
import analytics.Analytics
import navigation.ActivityNavigator

class CreateProfileAfterRatingActivity : AppCompatActivity() {

    /**
     * Fetched eagerly when the activity object is constructed, before onCreate runs.
     */
    private val repository : Analytics = Analytics.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_profile_after_rating)
        // Only reported on first creation, not after a configuration change
        if (savedInstanceState == null) {
            repository.trackCreateProfileShown()
        }
        findViewById<Button>(ResourceIds.createProfileButton).setOnClickListener { onCreateProfileClicked(it) }
        findViewById<TextView>(ResourceIds.createProfileSkipText).setOnClickListener { onCancelClicked(it) }
    }

    private fun onCreateProfileClicked(view: View) {
        repository.trackCreateProfileClicked()
        EditUserActivity.start(this)
        // Finishing here means back from the edit screen returns to whatever launched this offer,
        // not to the offer itself.
        finish()
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    companion object Launcher {

        fun startFromActivity(activity: AppCompatActivity, requestCode: Int) {
            ActivityNavigator.startActivityForResult(
                activity,
                CreateProfileAfterRatingActivity::class.java,
                requestCode
            )
        }

        fun startFromFragment(fragment: Fragment, requestCode: Int) {
            // The intent is built from the fragment's context, so this should be called while the
            // fragment is attached.
            fragment.startActivityForResult(
                fragment.context?.let {
                    ActivityNavigator.createIntent(
                        it,
                        CreateProfileAfterRatingActivity::class.java
                    )
                },
                requestCode
            )
        }
    }
}
