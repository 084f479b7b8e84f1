/*
 * A view state that hides loading and hands the stored rating and configuration to showRating. The
 * cast requires the view to implement RatingDetailView.
 */
package app.rating.detail

import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import presentation.base.PresenterView
import presentation.base.ViewState

class ShowRatingAction(
    private val rating: OpenRating,
    private val configuration: RatingDetailConfiguration
) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        (view as RatingDetailView).showRating(this.rating, configuration)
    }
}
