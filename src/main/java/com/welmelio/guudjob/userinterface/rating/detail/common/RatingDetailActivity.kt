/*
 * Base activity for a rating detail screen. It reads the rating id once from the intent, sets up
 * the toolbar with an up arrow, and adds the subclass's fragment only when none exists yet. A
 * missing extra gives an empty id rather than a crash.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R

/**
 * Host of one rating's detail screen: the rating id comes in the "destinationParam" extra and the
 * subclass builds the detail fragment for it. The fragment is found again by its tag after recreation.
 */
abstract class RatingDetailActivity : AppCompatActivity() {

    private val ratingId: String by lazy { intent.getStringExtra(EXTRA_RATING_ID).orEmpty() }

    abstract fun createDetailState(ratingId: String): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_rating_detail)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // After recreation the fragment manager restores the fragment tagged TAG_DETAIL, so
        // checking the tag keeps a second copy from being added.
        if (supportFragmentManager.findFragmentByTag(TAG_DETAIL) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, createDetailState(ratingId), TAG_DETAIL)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // The up arrow behaves like back and returns to whatever screen opened this one.
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)

    companion object {
        const val EXTRA_RATING_ID = "destinationParam"
        private const val TAG_DETAIL = "ratingDetail"
    }
}
