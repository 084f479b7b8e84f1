/*
 * Builds an information dialog from a title and message that newInstance stores in its arguments.
 * OK only closes it.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Shows a help title and message with an OK button. */
class HelpDialog : DialogFragment() {

    /**
     * requireArguments throws if the dialog was made without newInstance, because the text comes
     * only from the bundle.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_TITLE))
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        // The text lives in the arguments, so it is still there when the fragment manager
        // recreates the dialog.
        fun newInstance(title: String, message: String) = HelpDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
            }
        }
    }
}
