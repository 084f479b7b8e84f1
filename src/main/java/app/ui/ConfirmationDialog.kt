/*
 * Shows a dialog with OK and Cancel and forwards each tap to whatever listener the host set
 * through setListener. The dialog itself keeps no result.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.guudjob.multioptica.R

/** Asks the user to confirm sending; the answer goes to the listener set by the host. */
class ConfirmationDialog : DialogFragment() {

    interface ConfirmationDialogListener {
        fun onConfirmed()
        fun onCancelled()
    }

    /**
     * This is a plain field and is not kept in the arguments, so a recreated dialog starts with
     * null here until the host sets it again.
     */
    private var listener: ConfirmationDialogListener? = null

    fun setListener(listener: ConfirmationDialogListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.confirmation_dialog_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirmed() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancelled() }
            .create()

    companion object {
        fun newInstance() = ConfirmationDialog()
    }
}
