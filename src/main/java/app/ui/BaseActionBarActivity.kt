/*
 * Activity base that sets up the toolbar with an up arrow and hosts one fragment in
 * fragmentContainer, created through createFragment.
 */
package app.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R

/**
 * A screen made of a toolbar with an up arrow and one fragment. The fragment is created once;
 * after re-creation the fragment manager's restored one is kept.
 */
abstract class BaseActionBarActivity : AppCompatActivity() {

    /**
     * Called only when the container is empty.
     */
    abstract fun createFragment(): Fragment

    /**
     * Null until onCreate has added or restored the fragment.
     */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_action_bar)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (currentFragment == null) {
            // commitNow adds it synchronously, so currentFragment is set as soon as onCreate
            // returns.
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, createFragment()).commitNow()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow behaves exactly like Back.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
