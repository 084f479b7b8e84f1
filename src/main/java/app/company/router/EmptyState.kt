/*
 * When applied, tells the router fragment to show its empty outcome.
 */
package app.company.router

internal class EmptyState : FragmentState() {
    override fun apply(fragment: CompanyRouterFragment) {
        super.apply(fragment)
        fragment.showEmpty()
    }

}
