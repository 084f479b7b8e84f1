/*
 * Forwards a successful options result to the held presenter; the result is dropped if the holder
 * yields nothing or something other than an OptionsPresenter.
 */
package app.profile2

import app.acknowledgement.ProfileApi
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.ProfileOption

class OptionsSuccessHandler(presenter: OptionsPresenter) : BasePresenterHolder(presenter), ProfileApi.OptionsCallback {
	override fun onSuccess(options: List<ProfileOption>) {
		val displayer = getPresenter().get() as? OptionsPresenter
		displayer?.showOptions(options)
	}
}
