/*
 * Confirms an open rating by showing any points earned and a message naming the rated user, both
 * taken from the launch intent. onCreate sets the layout, then fills the points text and the
 * message and wires the close button. Launcher.start opens it for a result from an activity,
 * passing the points and the user name under the keys those properties read.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.multioptica.R
import app.text.ResourceIds
import navigation.ActivityNavigator

class OpenRatingSuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_rating_success)
        bindPointsView()
        showMessage()
        bindCloseButton()
    }

    private fun bindPointsView() {
        // Zero or a missing extra hides the text. For example, points = 5 shows the plural form
        // for 5 with 5 inserted.
        if (points > 0) {
            findViewById<TextView>(ResourceIds.openRatingSuccessPointsText).run {
                visibility = View.VISIBLE
                text = resources.getQuantityString(R.plurals.plus_points, points, points)
            }
        } else {
            findViewById<TextView>(ResourceIds.openRatingSuccessPointsText).visibility = View.GONE
        }
    }

    private fun showMessage() {
        findViewById<TextView>(ResourceIds.openRatingSuccessMessageText).text = getString(R.string.open_rating_success_message_template, ratedUserName)
    }

    private fun bindCloseButton() {
        findViewById<Button>(ResourceIds.openRatingSuccessCloseButton).setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view : View) {
        finish()
    }

    /**
     * These are declared below onCreate but still work there, because each delegate exists from
     * construction and only reads the intent on first access.
     */
    private val ratedUserName : String? by lazy { intent.getStringExtra(EXTRA_USER_NAME) }
    private val points : Int by lazy { intent.getIntExtra(EXTRA_POINTS, 0) }

    companion object Launcher {

        private const val EXTRA_USER_NAME = "ratedUserName"
        private const val EXTRA_POINTS = "points"

        fun start(activity: AppCompatActivity, points: Int, ratedUserName: String, requestCode: Int) {
            ActivityNavigator.startActivityForResult(
                activity,
                OpenRatingSuccessActivity::class.java,
                requestCode,
                EXTRA_POINTS to points,
                EXTRA_USER_NAME to ratedUserName
            )
        }
    }
}
