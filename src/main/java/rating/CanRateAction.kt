/*
 * Tells the fragment's listener that rating is allowed when applied.
 */
package rating

class CanRateAction : FragmentAction() {
    override fun apply(fragment: RatingRouterFragment) {
        super.apply(fragment)
        fragment.notifyCanRate()
    }
}
