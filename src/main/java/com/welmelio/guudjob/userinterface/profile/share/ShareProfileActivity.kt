/*
 * Hosts a ShareProfileFragment for the profile id passed in the "profileId" extra, under a toolbar
 * whose up button acts as back. onCreate sets the layout and toolbar, then adds the fragment under
 * a tag, which later lookups use to find the same instance. The activity is registered with the
 * fragment through setDialog while resumed and cleared on pause. When the fragment calls dismiss,
 * the activity finishes.
 */
package com.welmelio.guudjob.userinterface.profile.share

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.text.ResourceIds
import navigation.launchActivity
import navigation.launchActivityForResult
import profile.share.ShareProfileFragment
import com.guudjob.multioptica.R

class ShareProfileActivity : AppCompatActivity(), ShareProfileFragment.Dismissable {

    companion object Launcher {

        fun launch(fragment: Fragment, profileId: String) {
            val args = arrayOf("profileId" to profileId)
            fragment.activity?.launchActivity(ShareProfileActivity::class.java, *args)
        }

        /**
         * startId is passed to launchActivityForResult together with the same "profileId" extra
         * that launch sets.
         */
        fun launchForResult(activity: AppCompatActivity, profileId: String, startId: Int) {
            activity.launchActivityForResult(
                ShareProfileActivity::class.java,
                startId,
                "profileId" to profileId
            )
        }
    }

    /**
     * This is read lazily, on first use in showShareFragment; the !! throws if the extra is
     * missing, so every launcher must set it.
     */
    private val profileId by lazy { intent.getStringExtra("profileId")!! }

    private fun findShareFragment(): ShareProfileFragment? {
        return supportFragmentManager.findFragmentByTag("shareProfileFragment") as? ShareProfileFragment
    }

    private fun ShareProfileActivity.setupToolbar() {
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun ShareProfileActivity.showShareFragment() {

        // After recreation, the fragment manager restores the tagged fragment, so adding only when
        // none is found keeps one instance.
        if (findShareFragment() == null) {

            supportFragmentManager.beginTransaction().replace(
                R.id.fragmentContainer,
                ShareProfileFragment.newInstance(profileId),
                "shareProfileFragment"
            ).commit()
        }
    }

    override fun dismiss() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_profile)

        setupToolbar()
        showShareFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {

            onBackPressed()
            true

        } else super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Passing null detaches the paused activity from the fragment; onResume passes it back in.
        findShareFragment()?.setDialog(null)
    }

    override fun onResume() {
        super.onResume()
        findShareFragment()?.setDialog(this)
    }
}
