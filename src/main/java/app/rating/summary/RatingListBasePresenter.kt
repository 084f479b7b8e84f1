/*
 * Base for rating list presenters: init shows a loading state and then calls the subclass's
 * loadData, and loaded ratings become a RatingsLoaded state.
 */
package app.rating.summary

import app.rating.state.RatingsLoaded
import com.welmelio.guudjob.android.models.GenericRating
import presentation.base.Presenter
import presentation.base.ShowLoadingState

abstract class RatingListBasePresenter : Presenter() {
    protected fun init() {
        setState(ShowLoadingState())
        loadData()
    }

    fun addRatings(ratings: List<GenericRating>, total: Int) {
        setState(RatingsLoaded(ratings, total))
    }

    abstract fun loadData()
}
