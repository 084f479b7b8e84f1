/*
 * When applied, tells the router fragment to show its success outcome.
 */
package app.company.router

internal class SuccessState : FragmentState() {

    override fun apply(fragment: CompanyRouterFragment) {
        super.apply(fragment)
        fragment.showSuccess()
    }

}
