/*
 * Shows the confirmation after an ack is sent, using a remaining-ack count and a main company id
 * read lazily from the launch intent. onCreate sets the layout, and setupViews then fills the
 * message and wires both buttons. The more-acks button is shown only while acks remain; it logs an
 * analytics event, opens the main company detail screen and closes this one. The close button only
 * finishes. Launcher.start must put both extras under the keys these properties read back.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import app.text.ResourceIds
import analytics.Analytics
import navigation.ActivityNavigator

class AckSuccessActivity : AppCompatActivity() {

    private val repository : Analytics by lazy { Analytics.getInstance() }
    /**
     * A missing extra defaults to 0, which hides the more-acks button and shows the no-more-acks
     * text.
     */
    private val acksLeft : Int by lazy { intent.getIntExtra(EXTRA_ACKS_LEFT, 0) }
    /**
     * Required extra: the !! throws on first access if it is absent. It is only read when the
     * more-acks button is pressed.
     */
    private val mainCompanyId : String by lazy { intent.getStringExtra(EXTRA_MAIN_COMPANY_ID)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ack_success)
        setupViews()
    }

    private fun setupViews() {
        updateAcksText()
        bindAcksButton()
        bindCloseButton()
    }

    private fun bindCloseButton() {
        findViewById<Button>(ResourceIds.ackSuccessCloseButton).setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view : View) {
        finish()
    }

    private fun bindAcksButton() {
        findViewById<Button>(ResourceIds.ackSuccessMoreAcksButton).visibility = if (acksLeft > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<Button>(ResourceIds.ackSuccessMoreAcksButton).setOnClickListener {
            onAcksButtonClicked(it)
        }
    }

    private fun onAcksButtonClicked(view: View) {
        repository.trackAckMoreClicked()
        openMainCompany()
        // Finishing after the detail screen starts removes this screen, so back from the detail
        // screen does not return here.
        finish()
    }

    private fun updateAcksText() {
        findViewById<TextView>(ResourceIds.ackSuccessMessageText).text = if (acksLeft > 0) {
            // The count serves as both the plural selector and the format argument; for example,
            // acksLeft = 3 picks the plural form for 3 and inserts 3 into it.
            resources.getQuantityString(R.plurals.ack_success_more_acks_template, acksLeft, acksLeft)
        } else {
            getString(R.string.ack_success_no_more_acks)
        }
    }

    private fun openMainCompany() {
        MainCompanyDetailActivity.start(this, mainCompanyId)
    }

    companion object Launcher {

        private const val EXTRA_ACKS_LEFT = "acksLeft"
        private const val EXTRA_MAIN_COMPANY_ID = "mainCompanyId"

        fun start(fragment: Fragment, requestCode: Int, acksLeft: Int, mainCompanyId: String) {
            fragment.startActivityForResult(
                fragment.context?.let {
                    ActivityNavigator.createIntent(
                        it,
                        AckSuccessActivity::class.java,
                        *arrayOf(
                            EXTRA_ACKS_LEFT to acksLeft,
                            EXTRA_MAIN_COMPANY_ID to mainCompanyId
                        )
                    )
                },
                requestCode
            )
        }
    }
}
