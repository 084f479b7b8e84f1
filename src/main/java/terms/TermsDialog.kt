/*
 * Shows a blocking terms dialog for the two app identifiers accepted by isSupportedApp, but only
 * when the consent manager reports no consent. The dialog cannot be cancelled, and the positive
 * button does not close it by itself. It closes only when the checkbox is ticked and accept is
 * pressed; that records acceptance in the consent store, updates the consent manager and then
 * dismisses.
 */
package terms

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.checkbox.isCheckPromptChecked
import consent.ConsentManager
import com.guudjob.multioptica.R
import com.welmelio.guudjob.Guudjob
import app.data.ConsentStore

class TermsDialog(private val activity: AppCompatActivity) {
    private val consentStore by lazy { ConsentStore() }
    private val consentManager by lazy { ConsentManager.getInstance() }

    /**
     * This check must pass before any text id getter runs, because those getters throw for every
     * other identifier.
     */
    private fun isSupportedApp() = Guudjob.appIdentifier() == "com.guudjob.aconnect" || Guudjob.appIdentifier() == "com.guudjob.cepsa"

    private fun showTermsDialog() {
        MaterialDialog(activity).apply {
            title(getTitleTextId())
            message(getMessageTextId()) { html() }
            checkBoxPrompt(getCheckboxTextId()) {
            }
            positiveButton(R.string.accept) {
                // The terms are only accepted once the checkbox has been ticked
                if (isCheckPromptChecked()) {
                    consentStore.acceptGDPR()
                    consentManager.updateConsent(activity, true)
                    dismiss()
                }
            }
            cancelable(false)
            cancelOnTouchOutside(false)
            // Without noAutoDismiss, pressing accept with the checkbox unticked would close the
            // dialog without recording any consent.
            noAutoDismiss()
        }.show()
    }

    @StringRes
    private fun getCheckboxTextId() = when (Guudjob.appIdentifier()) {
        "com.guudjob.aconnect" -> R.string.aconnect_terms_dialog_checkbox
        "com.guudjob.cepsa" -> R.string.cepsa_terms_dialog_checkbox
        else -> throw RuntimeException("This app id does not have defined GDPR")
    }

    @StringRes
    private fun getMessageTextId() = when (Guudjob.appIdentifier()) {
        "com.guudjob.aconnect" -> R.string.aconnect_terms_dialog_message
        "com.guudjob.cepsa" -> R.string.cepsa_terms_dialog_message
        else -> throw RuntimeException("This app id does not have defined GDPR")
    }

    @StringRes
    private fun getTitleTextId() = when (Guudjob.appIdentifier()) {
        "com.guudjob.aconnect" -> R.string.aconnect_terms_dialog_title
        "com.guudjob.cepsa" -> R.string.cepsa_terms_dialog_title
        else -> throw RuntimeException("This app id does not have defined GDPR")
    }

    /**
     * Does nothing for other apps or once consent exists, so repeated calls show nothing after the
     * terms are accepted.
     */
    fun showTermsIfNeeded() {
        if (isSupportedApp() && !consentManager.hasConsent(activity))
            showTermsDialog()
    }
}
