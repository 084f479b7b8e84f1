/*
 * Tells the fragment's listener about an authentication failure when applied.
 */
package rating

class AuthenticationFailureAction : FragmentAction() {
    override fun apply(fragment: RatingRouterFragment) {
        super.apply(fragment)
        fragment.notifyAuthenticationFailure()
    }
}
