/*
 * Hosts a RouterFragment that carries out deletion of the profile whose id comes in the
 * "profileId" extra, and closes when that fragment reports back. Only onDeleted sets RESULT_OK for
 * the caller; onClose finishes with the default result. The fragment's listener is attached in
 * onResume and cleared in onPause, so callbacks reach the activity only while it is resumed.
 */
package com.welmelio.guudjob.userinterface.profile.delete

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.multioptica.R
import org.jetbrains.anko.startActivityForResult
import profiledelete.RouterFragment

class DeleteProfileActivity : AppCompatActivity(), RouterFragment.Listener {

    /**
     * Read on first use; the non-null assertion throws if the activity was launched without a
     * "profileId" extra, which start always supplies.
     */
    private val profileIdLazy = lazy { intent.getStringExtra("profileId")!! }
    private val profileId by profileIdLazy

    override fun onClose() {
        finish()
    }

    override fun onDeleted() {
        // The caller started this screen with a request code through start, and RESULT_OK tells it
        // the profile is gone.
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_router)

        showFragment(profileId = profileId)
    }

    override fun onPause() {
        super.onPause()

        findFragment()?.let { it.listener = null }
    }

    override fun onResume() {
        super.onResume()

        findFragment()?.let { it.listener = this }
    }

    private fun createFragment(profileId: String): RouterFragment {
        return RouterFragment.newInstance(profileId)
    }

    private fun findFragment(): RouterFragment? {
        return supportFragmentManager.findFragmentByTag("fragment") as? RouterFragment
    }

    private fun showFragment(profileId: String) {
        // After recreation the fragment manager restores the tagged fragment itself, so adding
        // again here would stack a second copy.
        if (findFragment() == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.routerFragmentContainer, createFragment(profileId), "fragment")
                .commit()
        }
    }

    companion object {

        fun start(activity: AppCompatActivity, profileId: String, requestCode: Int) {
            activity.startActivityForResult<DeleteProfileActivity>(requestCode, "profileId" to profileId)
        }
    }
}
