/*
 * When applied, tells the router fragment to show its loading outcome.
 */
package app.company.router

internal class LoadingState : FragmentState() {

    override fun apply(fragment: CompanyRouterFragment) {
        super.apply(fragment)
        fragment.showLoading()
    }

}
