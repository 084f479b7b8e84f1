/*
 * Base for router screens that host a RatingRouterFragment and act on its outcome. onCreate adds
 * the subclass's fragment once. It also gives any error dialog restored after recreation the
 * finish action again. onResume and onPause connect and disconnect the fragment's
 * ActivityRatingRouterListener, so it only reaches this activity while resumed. completeAndFinish
 * opens the subclass's next screen. The error methods show a toast and finish, except that codes
 * 15 and 16 show a dialog whose listener calls finish. Every intent started through startActivity
 * here carries FLAG_ACTIVITY_FORWARD_RESULT.
 */
package com.welmelio.guudjob.userinterface.rating.router

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import rating.ActivityRatingRouterListener
import rating.RatingRouterFragment
import app.user.ErrorDialogFragment

abstract class RouterActivity : AppCompatActivity() {

    protected abstract fun createFragment(): Fragment

    protected abstract fun openRatingScreen()

    /**
     * The renamed getter avoids a JVM signature clash with the explicit getFinishAction below; one
     * lazily made listener is shared by every dialog.
     */
    @get:JvmName("finishActionValue")
    private val finishAction by lazy {
        ErrorDialogFragment.Listener {
            finish()
        }
    }

    private fun getRouterFragment(): RatingRouterFragment? {
        // A plain cast: no fragment gives null, but a fragment of another type under this tag
        // throws, unlike the safe cast below.
        return supportFragmentManager.findFragmentByTag(KEY_FRAGMENT) as RatingRouterFragment?
    }

    private fun getErrorDialog(): ErrorDialogFragment? {
        return supportFragmentManager.findFragmentByTag(KEY_ERROR_DIALOG) as? ErrorDialogFragment
    }

    private fun getFinishAction(): ErrorDialogFragment.Listener {
        return finishAction
    }

    private fun ensureFragment() {
        // After recreation the fragment manager has already restored the tagged fragment, so this
        // check stops a second one being added.
        if (getRouterFragment() == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.routerFragmentContainer, createFragment(), KEY_FRAGMENT)
                .commit()
        }
    }

    private fun showError(
        @StringRes titleResId: Int,
        @StringRes messageResId: Int
    ) {
        ErrorDialogFragment.newInstance(
            getString(titleResId),
            getString(messageResId)
        ).apply {
            setListener(getFinishAction())
        }.show(supportFragmentManager, KEY_ERROR_DIALOG)
    }

    fun completeAndFinish() {
        // The next screen is started before this one finishes and answers the caller's request in
        // this screen's place (see startActivity).
        openRatingScreen()
        finish()
    }

    override fun startActivity(intent: Intent?) {
        // A null intent is passed on unchanged; otherwise the started screen answers the caller's
        // result request.
        super.startActivity(intent?.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
    }

    fun handleError(code: Int) {
        when {
            // The dialog check means that a repeat 15 or 16 while a dialog is showing falls to
            // else. For example, handleError(15) twice shows the dialog, then toasts and finishes.
            code == 15 && getErrorDialog() == null -> {
                showError(
                    R.string.error_cannot_acknowledge_again_title,
                    R.string.error_cannot_acknowledge_again_message
                )
            }
            code == 16 && getErrorDialog() == null -> {
                showError(
                    R.string.error_no_acknowledgements_left_title,
                    R.string.error_no_acknowledgements_left_message
                )
            }
            else -> {
                Toast.makeText(this, R.string.cannot_rate_error, Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    fun showPermissionDenied() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)
        ensureFragment()
        // A restored dialog still holds a listener from the destroyed activity, so it gets this
        // activity's lazily made finish action.
        getErrorDialog()?.setListener(getFinishAction())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the dialog's reference to this activity's finish action.
        getErrorDialog()?.setListener(null)
    }

    override fun onPause() {
        super.onPause()
        // Stops the fragment from calling back into this activity while it is not resumed.
        getRouterFragment()?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        getRouterFragment()?.setListener(ActivityRatingRouterListener(this))
    }

    private companion object {

        const val KEY_FRAGMENT = "fragment"
        const val KEY_ERROR_DIALOG = "errorDialog"
    }

}
