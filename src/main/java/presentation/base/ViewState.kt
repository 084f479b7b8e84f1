/*
 * Base view state whose default apply leaves the view unchanged.
 */
package presentation.base

abstract class ViewState {

    open fun apply(view: PresenterView) {
        // do nothing
    }

}
