/*
 * Shows a two-button alert dialog that asks how to request ratings, then reports the pick to a
 * listener. Both buttons share one click listener, which records the choice in a field and
 * dismisses the dialog. onDismiss then reads that field and calls exactly one listener method. If
 * the dialog is closed without a button, for example by back press, choice stays NONE and
 * onNoneSelected is called. The listener lives only in a field set through setListener, so the
 * host must set it again whenever it reattaches.
 */
package app.ratings3

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.guudjob.multioptica.R
import java.lang.ref.WeakReference

class AskForRatingsMethodFragment : DialogFragment() {
    private enum class Choice {
        NONE, CONTACTS, SOCIAL_NETWORKS
    }

    interface Listener {
        fun onContactsSelected()

        fun onSocialNetworksSelected()

        fun onNoneSelected()
    }

    // Holds the fragment weakly so the dialog's button listener does not keep it alive.
    private class WeakDialogClickListener(fragment: AskForRatingsMethodFragment) : DialogInterface.OnClickListener {
        private val fragmentRef = WeakReference(fragment)
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Positive means contacts and negative means social networks. If the fragment has
            // already been collected, get() returns null and the click does nothing. Any other
            // button id throws, because only these two buttons are set on the dialog.
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> fragmentRef.get()?.let { it.contactsClicked() }
                DialogInterface.BUTTON_NEGATIVE -> fragmentRef.get()?.let { it.socialNetworksClicked() }
                else -> throw Exception("this cannot happen: only two options")
            }
        }
    }

    private val clickListener by lazy { WeakDialogClickListener(this) }

    private var listener: Listener? = null

    /**
     * Starts as NONE, so a dismissal that no button caused is reported as onNoneSelected.
     */
    private var choice = Choice.NONE

    private fun contactsClicked() {
        // The choice must be stored before dismiss(), because onDismiss reads it to decide which
        // callback to call.
        choice = Choice.CONTACTS
        dismiss()
    }

    private fun socialNetworksClicked() {
        choice = Choice.SOCIAL_NETWORKS
        dismiss()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws if the fragment has no context, i.e. it is not attached.
        val context = this.context!!
        return AlertDialog.Builder(context, R.style.AppTheme_StandardDialog)
            .setMessage(R.string.select_ask_for_ratings_method_message)
            .setPositiveButton(R.string.select_ask_for_ratings_method_contacts_button, clickListener)
            .setNegativeButton(R.string.select_ask_for_ratings_method_social_button, clickListener)
            .create()
    }

    // The listener is told about the choice only once the dialog is gone.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        when (choice) {
            // With a null listener, for example while the host is paused, the outcome is dropped
            // and not retried.
            Choice.NONE -> listener?.onNoneSelected()
            Choice.CONTACTS -> listener?.onContactsSelected()
            Choice.SOCIAL_NETWORKS -> listener?.onSocialNetworksSelected()
        }
    }

    companion object {
        fun create(): AskForRatingsMethodFragment = AskForRatingsMethodFragment()
    }
}
