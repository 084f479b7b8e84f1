/*
 * Lists the options' job names as single-choice items and reports the picked option, or null, to
 * its listener once the dialog is dismissed.
 */
package app.profile2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.ProfileOption

class OptionDialogFragment: DialogFragment() {
	companion object {
		fun newInstance(items: List<ProfileOption>) = OptionDialogFragment().also {
			val args = Bundle()
			args.putParcelableArrayList("items", ArrayList(items))
			it.arguments = args
		}
	}
	
	interface Listener{
		fun onOptionSelected(option: ProfileOption?)
	}
	var listener: Listener? = null
	
	/**
	 * Stays null unless an item is clicked, so dismissing with back or an outside tap reports
	 * null.
	 */
	private var selectedOption: ProfileOption? = null
	
	private val items by lazy { arguments!!.getParcelableArrayList<ProfileOption>("items")!! }
	private fun selectOption(option: ProfileOption){
		selectedOption = option
		dismiss()
	}
	private fun onItemClick(dialog: DialogInterface, which: Int) {
		// Only options with a job name are listed, so the index refers to those
		selectOption(items.filter { it.jobName != null }[which])
	}
	
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// No item starts checked (-1), and options with a null job name are left out: for items A,
		// B (no name), C, the list shows A and C, and which = 1 picks C.
		return AlertDialog.Builder(context!!).setSingleChoiceItems(
			ArrayList<String>().apply {
				for(item in items){
					item.jobName?.let {
						add(it)
					}
				}
			}.toTypedArray(), -1
		)  { dialog, which -> onItemClick(dialog, which)
		}.setTitle(R.string.select_profile).create()
	}
	
	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		listener?.onOptionSelected(selectedOption)
	}
}
