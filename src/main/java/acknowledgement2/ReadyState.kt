/*
 * Hides the loading indicator and asks the acknowledgement screen to show its empty form; open so
 * ShowSurveyState can build on it.
 */
package acknowledgement2

import presentation.base.PresenterView
import presentation.base.ViewState

open class ReadyState : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        (view as AcknowledgementView).showEmpty()
    }
}
