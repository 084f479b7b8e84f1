/*
 * Hosts one RatingsFragment under a toolbar with an up button, taking the title and the fragment
 * instance from subclasses.
 */
package ratings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.text.ResourceIds
import com.guudjob.multioptica.R

abstract class RatingsActivity : AppCompatActivity() {
    private val ratingsFragment
        get() = supportFragmentManager.findFragmentByTag("ratings") as? RatingsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ratings)

        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getRatingsTitle()

        // The fragment is added under the tag "ratings" only when none is found, so after
        // recreation the restored fragment is kept instead of a second one being stacked.
        if (ratingsFragment == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.ratings, createFragment(), "ratings")
                .commit()
        }
    }

    protected abstract fun createFragment(): RatingsFragment

    protected abstract fun getRatingsTitle(): String

    private companion object
}
