/*
 * Shows a single-choice list of strings passed in through the fragment arguments. It reports the
 * tapped row's index and text to an optional listener, then closes. Create it with newInstance,
 * because the list is read lazily from the arguments bundle.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class ItemPickerDialog : DialogFragment() {

    var listener: OnItemSelectedListener? = null

    companion object Factory {

        fun newInstance(items: List<String>): ItemPickerDialog {
            val args = Bundle()
            val dialog = ItemPickerDialog()

            args.putStringArray("items", items.toTypedArray())

            dialog.arguments = args
            return dialog
        }

    }

    private val items: List<String> by lazy {
        // Read on first access, when the dialog is built; if the "items" entry is absent this
        // throws.
        arguments?.getStringArray("items")?.toList() ?: throw RuntimeException("Missing Args ITEMS")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // -1 starts with no row checked, so the first tap is a real choice.
        val dialog = AlertDialog.Builder(context!!).setSingleChoiceItems(items.toTypedArray(), -1) {
            di, i -> onItemClicked(di, i)
        }.create()

        return dialog
    }

    private fun onItemClicked(dialog: DialogInterface, position: Int) {
        listener?.onItemSelected(position, items[position])
        dismiss()
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, item: String)
    }

}
