/*
 * Hosts a rating detail fragment for the rating id passed as the ratingId extra, under a toolbar
 * whose up button goes back. onCreate sets the layout, then the toolbar, then the fragment. The
 * fragment is looked up again by its tag in the lifecycle callbacks: onResume gives it this
 * activity as its dialog, and onPause clears it. The fragment can close the screen through
 * dismiss. The companion builds or starts the intent with the same extra key.
 */
package com.welmelio.guudjob.userinterface.rating.detail.openrating

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.rating.detail.RatingDetailFragment as RatingDetailFragment2
import app.text.ResourceIds
import com.guudjob.multioptica.R
import org.jetbrains.anko.internals.AnkoInternals

class OpenRatingDetailActivity : AppCompatActivity(),
                                 RatingDetailFragment2.Dismissible {

    /**
     * Read once, on first use; it is null if the extra is absent and is passed on unchanged to the
     * fragment.
     */
    private val ratingId: String? by lazy {
        intent.getStringExtra("ratingId")
    }

    private fun findDetailFragment(): RatingDetailFragment2? {
        return supportFragmentManager.findFragmentByTag("openRatingDetailFragment") as? RatingDetailFragment2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_rating_detail)
        setupToolbar()
        showDetailFragment()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun showDetailFragment() {
        val fragment = findDetailFragment()
        // The fragment is added only when none with the tag exists, so after recreation the
        // fragment restored by the manager is kept and no second copy is added.
        if (fragment == null) {
            val newFragment = RatingDetailFragment2.newInstance(ratingId)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, newFragment, "openRatingDetailFragment")
                .commit()
        }
    }

    override fun dismiss() {
        finish()
    }

    override fun onPause() {
        super.onPause()
        findDetailFragment()?.run {
            // Until onResume sets it again, the fragment holds no reference to this activity as
            // its dialog.
            setDialog(null)
        }
    }

    override fun onResume() {
        super.onResume()
        findDetailFragment()?.run {
            setDialog(this@OpenRatingDetailActivity)
        }
    }

    companion object {

        fun createIntent(context: Context, ratingId: String?): Intent {
            val intent = Intent(context, OpenRatingDetailActivity::class.java)
            intent.putExtra("ratingId", ratingId)
            return intent
        }

        /**
         * Unlike createIntent, these two helpers take a non-null id; startFromFragment does
         * nothing when the fragment has no activity.
         */
        fun startActivity(context: Context, ratingId: String) {
            AnkoInternals.internalStartActivity(context, OpenRatingDetailActivity::class.java, arrayOf("ratingId" to ratingId))
        }

        fun startFromFragment(fragment: Fragment, ratingId: String) {
            val params = arrayOf("ratingId" to ratingId)
            fragment.activity?.let { activity ->
                AnkoInternals.internalStartActivity(activity, OpenRatingDetailActivity::class.java, params)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up behaves like the back button and reports the item as handled.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
