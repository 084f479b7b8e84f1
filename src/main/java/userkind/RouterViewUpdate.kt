/*
 * A view state carrying one result. Applying it runs the base ViewState handling first and then
 * passes both values to updateState. The view must implement RouterView because of the cast.
 */
package userkind

import presentation.base.PresenterView
import presentation.base.ViewState

class RouterViewUpdate(private val showError: Boolean, private val errorMessage: String?) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as RouterView).updateState(showError, errorMessage)
    }

}
