/*
 * Moves from a loading state to ShowOptionsCommand: loadOptions sets the loading state and calls
 * the subclass's fetchOptions, which must end by passing its results to showOptions.
 */
package app.profile2

import com.welmelio.guudjob.android.models.ProfileOption
import presentation.base.Presenter
import presentation.base.ShowLoadingState

abstract class OptionsPresenter(private val userId: String) : Presenter() {
	fun getUserId() = userId
	fun loadOptions() {
		state = ShowLoadingState()
		fetchOptions()
	}
	protected abstract fun fetchOptions()
	
	fun showOptions(options: List<ProfileOption>) {
		state = ShowOptionsCommand(options)
	}
}
