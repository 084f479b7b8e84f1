/*
 * Receives the result that RouterViewUpdate applies to the router screen.
 */
package userkind

interface RouterView {

    fun updateState(showError: Boolean, errorMessage: String?)

}
