/*
 * Base for ratings states: applying one displays its list, then hides loading, and each subclass
 * adds the PresenterAction to run at the list end.
 */
package ratings

import com.welmelio.guudjob.android.models.GenericRating
import presentation.base.PresenterView
import presentation.base.ViewState

abstract class RatingsState(private val ratings: List<GenericRating>) : ViewState(),
    PresenterAction {

    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as RatingsListView).showRatings(ratings)
        view.setLoadingVisible(false)
    }
}
