/*
 * At the list end, asks the presenter to load again from its stored page.
 */
package ratings

import com.welmelio.guudjob.android.models.GenericRating

class ShowRatingsState(ratings: List<GenericRating>) : RatingsState(ratings) {
    override fun apply(presenter: RatingsPresenter) {
        presenter.loadFirstPage()
    }
}
