/*
 * Outcome stored by RatingPresenter and applied to the router fragment; by default it does
 * nothing.
 */
package rating

abstract class FragmentAction {
    open fun apply(fragment: RatingRouterFragment) {
        // NO_OP
    }
}
