/*
 * When applied, tells the router fragment to show its error outcome.
 */
package app.company.router

internal class ErrorState : FragmentState() {
    override fun apply(fragment: CompanyRouterFragment) {
        super.apply(fragment)
        fragment.showError()
    }

}
