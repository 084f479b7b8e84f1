/*
 * Shows an error title and message read from its arguments. Through onDismiss it tells the host's
 * listener once the dialog has closed, so a host can wait for that moment before acting.
 */
package app.user

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** An error title and message; the listener hears when the dialog goes away (OK or dismissal). */
class ErrorDialogFragment : DialogFragment() {

    fun interface Listener {
        fun onDismissed()
    }

    /**
     * This is a plain field that is not saved with the fragment, so after recreation it stays null
     * until the host calls setListener again.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * The OK button has no click handler of its own; pressing it only dismisses the dialog, which
     * reaches onDismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_TITLE))
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    /**
     * Runs for OK, back and outside taps alike, so the listener cannot tell which one closed the
     * dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        /**
         * newInstance must be used, since onCreateDialog reads both texts through
         * requireArguments.
         */
        fun newInstance(title: String, message: String) = ErrorDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
            }
        }
    }
}
