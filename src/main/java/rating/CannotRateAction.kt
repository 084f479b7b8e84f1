/*
 * Keeps the refusal code and passes it to the fragment's listener.
 */
package rating

class CannotRateAction(
    private val ratingCode: Int
) : FragmentAction() {

    override fun apply(fragment: RatingRouterFragment) {
        super.apply(fragment)
        fragment.notifyCannotRate(ratingCode)
    }
}
