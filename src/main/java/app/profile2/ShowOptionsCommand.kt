/*
 * Hands the options to the view, which must implement OptionsView or the cast throws.
 */
package app.profile2

import com.welmelio.guudjob.android.models.ProfileOption
import presentation.base.PresenterView
import presentation.base.ViewState

class ShowOptionsCommand(private val options: List<ProfileOption>): ViewState() {
	override fun apply(view: PresenterView) {
		super.apply(view)
		(view as OptionsView).showOptions(options)
	}
}
