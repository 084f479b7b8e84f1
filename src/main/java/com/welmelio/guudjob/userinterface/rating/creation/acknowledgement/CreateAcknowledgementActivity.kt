/*
 * Hosts an AcknowledgementFragment for the profile id passed in the "profileId" extra and acts as
 * its listener: onFinished closes the screen, and openHome restarts the app on HomeActivity's
 * "recognition" view. The listener is set when createFragment builds the fragment, set again in
 * onCreate on currentFragment if that is an AcknowledgementFragment, and cleared in onDestroy.
 */
package com.welmelio.guudjob.userinterface.rating.creation.acknowledgement

import acknowledgement2.AcknowledgementFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.BaseActionBarActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import navigation.ActivityNavigator

class CreateAcknowledgementActivity : BaseActionBarActivity(), AcknowledgementFragment.Listener {

    /**
     * Read on first use; the !! throws if the activity was started without a "profileId" extra,
     * which start always supplies.
     */
    private val profileId by lazy { intent.getStringExtra("profileId")!! }


    override fun createFragment(): AcknowledgementFragment = AcknowledgementFragment.newInstance(profileId).apply {
        listener = this@CreateAcknowledgementActivity
    }

    override fun onFinished() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (currentFragment as? AcknowledgementFragment)?.listener = this
    }

    override fun onDestroy() {
        super.onDestroy()

        (currentFragment as? AcknowledgementFragment)?.listener = null
    }

    override fun openHome() {
        val openHomeIntent = Intent(this, HomeActivity::class.java).apply {
            putExtra("EXTRA_GO_TO_SPECIFIC_VIEW", "recognition")
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back from
            // home cannot return here.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        startActivity(openHomeIntent)
        finish()
    }

    companion object {

        fun start(activity: Activity, profileId: String) {
            ActivityNavigator.launch(
                activity,
                CreateAcknowledgementActivity::class.java,
                arrayOf<Pair<String, Any?>>("profileId" to profileId)
            )
        }
    }
}
