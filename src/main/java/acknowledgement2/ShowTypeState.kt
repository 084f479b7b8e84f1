/*
 * Passes a failure type to the acknowledgement screen's showType; unlike ReadyState, it does not
 * call setLoadingVisible itself.
 */
package acknowledgement2

import failure.FailureType as GeofenceStatus
import presentation.base.PresenterView
import presentation.base.ViewState

class ShowTypeState(private val type: GeofenceStatus) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as AcknowledgementView).showType(type)
    }
}
