/*
 * Confirms an internal rating and offers a shortcut to the rated main company. onCreate sets the
 * layout and wires two buttons. The company button opens MainCompanyDetailActivity with the id
 * from the launch intent and then finishes; the close button only finishes. The id is read lazily,
 * so it is taken from the intent only when the company button is first pressed.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import app.text.ResourceIds
import navigation.ActivityNavigator

class InternalRatingSuccessActivity : AppCompatActivity() {

    /**
     * Required extra set by Launcher.start; the !! throws on first access if it is absent.
     */
    private val mainCompanyId : String by lazy { intent.getStringExtra(EXTRA_MAIN_COMPANY_ID)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_rating_success)
        setupViews()
    }

    private fun setupViews() {
        bindOpenButton()
        bindCloseButton()
    }

    private fun bindCloseButton() {
        findViewById<Button>(ResourceIds.internalRatingSuccessCloseButton).setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun bindOpenButton() {
        findViewById<Button>(ResourceIds.internalRatingSuccessCompanyButton).setOnClickListener { onOpenClicked(it) }
    }

    private fun onOpenClicked(view: View) {
        openMainCompany()
        // Finishing after the start removes this screen from the back stack, so back from the
        // company detail skips it.
        finish()
    }

    private fun openMainCompany() {
        MainCompanyDetailActivity.start(this, mainCompanyId)
    }

    companion object Launcher {

        private const val EXTRA_MAIN_COMPANY_ID = "mainCompanyId"

        fun start(fragment: Fragment, requestCode: Int, mainCompanyId: String) {
            fragment.startActivityForResult(
                fragment.context?.let {
                    ActivityNavigator.createIntent(
                        it,
                        InternalRatingSuccessActivity::class.java,
                        *arrayOf(EXTRA_MAIN_COMPANY_ID to mainCompanyId)
                    )
                },
                requestCode
            )
        }
    }
}
