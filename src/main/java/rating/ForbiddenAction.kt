/*
 * Tells the fragment's listener about a forbidden failure when applied.
 */
package rating

class ForbiddenAction : FragmentAction() {
    override fun apply(fragment: RatingRouterFragment) {
        super.apply(fragment)
        fragment.notifyForbiddenFailure()
    }
}
