/*
 * Shows a confirmation screen after an invitation. It reads a point count and a name from the
 * launching intent, shows the points label only when the count is nonzero, fills a message
 * template with the name, and closes when the done button is tapped. The companion builders put
 * both extras under the same keys the lazy fields read, and both launch for a result with the
 * caller's request code.
 */
package com.welmelio.guudjob.userinterface.invitation.success

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import org.jetbrains.anko.internals.AnkoInternals
import app.text.ResourceIds

class InvitationSuccessActivity : AppCompatActivity() {

    /**
     * Read lazily from the launching intent; a missing extra falls back to 0, which showPoints
     * treats as no points and hides the label.
     */
    private val points by lazy { intent.getIntExtra(EXTRA_POINTS, 0) }
    /**
     * Nullable when the extra is absent, and it is passed to the message template as is.
     */
    private val name by lazy { intent.getStringExtra(EXTRA_NAME) }

    private fun setupClickListener() {
        findViewById<Button>(ResourceIds.bt_done).setOnClickListener {
            finish()
        }
    }

    private fun showMessage() {
        findViewById<TextView>(ResourceIds.tv_description)
                .text = getString(R.string.invitation_success_message_template, name)
    }

    private fun showPoints() {
        // Zero hides the label instead of showing a plus-zero line; for example, 5 shows the label
        // with the plural form chosen for 5.
        if (points == 0) {
            findViewById<TextView>(ResourceIds.tv_points_added).visibility = View.GONE
        } else {
            findViewById<TextView>(ResourceIds.tv_points_added).visibility = View.VISIBLE
            // The count is passed twice: once to choose the plural form, and once as the value
            // formatted into it.
            findViewById<TextView>(ResourceIds.tv_points_added).text = resources.getQuantityString(R.plurals.plus_points, points, points)
        }
    }

    private fun setupViews() {
        showPoints()
        showMessage()
        setupClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitation_success)
        setupViews()
    }

    companion object {
        private const val EXTRA_POINTS = "points"
        private const val EXTRA_NAME = "name"

        /**
         * Despite its name this also starts for a result, so the calling activity receives
         * requestCode in onActivityResult when this screen finishes.
         */
        fun start(activity: AppCompatActivity, requestCode: Int, points: Int, name: String) {
            val extras = arrayOf(
                    EXTRA_POINTS to points,
                    EXTRA_NAME to name
            )
            AnkoInternals.internalStartActivityForResult(
                    activity,
                    InvitationSuccessActivity::class.java,
                    requestCode,
                    extras
            )
        }

        fun startForResult(fragment: Fragment, requestCode: Int, points: Int, name: String) {
            val extras = arrayOf(
                    EXTRA_POINTS to points,
                    EXTRA_NAME to name
            )
            // The intent is null when the fragment has no context, that is, when it is not
            // attached.
            val intent = fragment.context?.let {
                AnkoInternals.createIntent(
                        it,
                        InvitationSuccessActivity::class.java,
                        extras
                )
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
