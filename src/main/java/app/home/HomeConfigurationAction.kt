/*
 * Presenter state that hides the loading indicator and delivers a loaded home configuration; the
 * view it is applied to must implement HomeConfigurationListener, or the cast fails.
 */
package app.home

import com.welmelio.guudjob.android.models.HomeConfiguration
import presentation.base.PresenterView
import presentation.base.ViewState

class HomeConfigurationAction(private val configuration: HomeConfiguration) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        (view as HomeConfigurationListener).onConfigurationLoaded(configuration)
    }

}
