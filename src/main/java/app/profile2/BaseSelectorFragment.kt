/*
 * Loads a user's profile options through a subclass presenter and turns them into one choice: a
 * single option is taken at once, while a longer list opens OptionDialogFragment, whose result
 * comes back through onOptionSelected. The dialog is found by its tag, and its listener is set
 * only between onResume and onPause.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.ProfileOption
import presentation.base.Presenter
import presentation.base.PresenterFragment

abstract class BaseSelectorFragment : PresenterFragment(), OptionDialogFragment.Listener, OptionsView {
	interface Listener {
		fun onSuccess()
		fun onCancel()
	}
	var listener: Listener? = null
	
	companion object {
		fun newArgs(userId: String) = Bundle().also {
			it.putString("userId", userId)
		}
	}
	
	/**
	 * Throws unless the arguments were built with newArgs, because both the bundle and the key are
	 * force-unwrapped.
	 */
	protected val userId by lazy { arguments!!.getString("userId")!! }
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater.inflate(R.layout.router, container, false)
	
	protected abstract fun createOptionsPresenter(): OptionsPresenter
	
	/**
	 * Loading starts as soon as the presenter is created, so no separate trigger is needed.
	 */
	override fun createPresenter(): Presenter = createOptionsPresenter().also {
		it.loadOptions()
	}
	
	override fun showOptions(options: List<ProfileOption>?) {
		if (options != null) {
			handleOptions(options)
		}
	}
	// A single option is chosen directly, otherwise the user picks one
	private fun handleOptions(options: List<ProfileOption>) =
		if (options.size == 1) {
			onOptionSelected(options[0])
		} else {
			showSelector(options)
		}
	
	private fun createSelectorDialog(options: List<ProfileOption>) =
		OptionDialogFragment.newInstance(options).also {
			it.listener = this
		}
	private fun findSelectorDialog() =
		childFragmentManager.findFragmentByTag("selector") as? OptionDialogFragment
	private fun showSelector(options: List<ProfileOption>) {
		// After recreation, a dialog restored by the fragment manager keeps its tag, so this check
		// keeps a second dialog from opening on top of it.
		if (findSelectorDialog() == null) {
			createSelectorDialog(options)
				.show(childFragmentManager, "selector")
		}
	}
	
	override fun onPause() {
		super.onPause()
		findSelectorDialog()?.listener = null
	}
	
	override fun onResume() {
		super.onResume()
		findSelectorDialog()?.listener = this
	}
	
	protected abstract fun onOptionChosen(option: ProfileOption)
	
	override fun onOptionSelected(option: ProfileOption?) {
		if (option == null) {
			listener?.onCancel()
		} else {
			onOptionChosen(option)
		}
	}
}
