/*
 * Tells the fragment's listener about a network failure when applied.
 */
package rating

class NetworkFailureAction : FragmentAction() {
    override fun apply(fragment: RatingRouterFragment) {
        super.apply(fragment)
        fragment.notifyNetworkFailure()
    }
}
