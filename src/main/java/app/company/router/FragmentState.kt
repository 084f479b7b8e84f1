/*
 * Base router state; apply does nothing unless a subclass overrides it.
 */
package app.company.router

internal abstract class FragmentState {

    open fun apply(fragment: CompanyRouterFragment) {

    }

}
