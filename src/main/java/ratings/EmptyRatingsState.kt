/*
 * Still shows the list through RatingsState, but its pending action does nothing, so reaching the
 * list end loads nothing more.
 */
package ratings

import com.welmelio.guudjob.android.models.GenericRating

class EmptyRatingsState(ratings: List<GenericRating>) : RatingsState(ratings) {
    override fun apply(presenter: RatingsPresenter) {
        // nothing to do
    }
}
