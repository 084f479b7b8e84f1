/*
 * Hosts a CreateInternalRatingFragment under the tag "fragment" and builds it from the "profileId"
 * and "selectedRating" extras, with the rating passed through getRateItem. The fragment is added
 * only when the tag finds nothing. The activity registers as the fragment's dismiss listener in
 * onResume and unregisters in onPause, so a dismiss finishes the activity only while it is
 * resumed. The toolbar's Up button behaves like Back.
 */
package com.welmelio.guudjob.userinterface.rating.creation.internal

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.guudjob.multioptica.R
import kotlinx.android.synthetic.main.activity_create_internal_rating.*
import app.logging.RatingMapper.getRateItem
import navigation.ActivityNavigator
import rating.create.CreateInternalRatingFragment

class CreateInternalRatingActivity : AppCompatActivity(), CreateInternalRatingFragment.DismissListener {

    companion object {
        /**
         * selectedRating defaults to 0, the same fallback that addRatingFragment uses when the
         * extra is absent.
         */
        fun start(activity: Activity, profileId: String, selectedRating: Int = 0) {
            ActivityNavigator.launch(activity, CreateInternalRatingActivity::class.java,
                    arrayOf<Pair<String, Any?>>("profileId" to profileId,
                            "selectedRating" to selectedRating))
        }
    }

    /**
     * A missing tag gives null; a fragment of another type under "fragment" would throw
     * ClassCastException.
     */
    private fun findRatingFragment() = supportFragmentManager.findFragmentByTag("fragment") as CreateInternalRatingFragment?

    private fun setupToolbar() {
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun addRatingFragment() {
        // After recreation the fragment manager restores the earlier fragment under the same tag,
        // so this check avoids adding a second copy.
        if (findRatingFragment() == null) {
            val profileId = intent.getStringExtra("profileId")!!
            val selectedRating = intent.getIntExtra("selectedRating", 0)
            val fragment = CreateInternalRatingFragment.newInstance(
                profileId,
                getRateItem(selectedRating)
            )

            supportFragmentManager.beginTransaction()
                .add(
                    R.id.createInternalRatingFragmentContainer, fragment,
                    "fragment"
                ).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_internal_rating)

        setupToolbar()
        addRatingFragment()
    }

    override fun onDismiss() = finish()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the Up arrow enabled in setupToolbar.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        findRatingFragment()?.dismissListener = null
    }

    override fun onResume() {
        super.onResume()
        findRatingFragment()?.dismissListener = this
    }
}
