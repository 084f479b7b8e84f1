/*
 * Opens the email prompt for the email given at construction.
 */
package presentation.base

class EmailState(private val email: String) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.showEmailPrompt(email)
    }
}
