/*
 * Keeps the current page number and every rating loaded so far, and sets a state as each page
 * arrives; subclasses do the loading.
 */
package ratings

import com.welmelio.guudjob.android.models.GenericRating
import presentation.base.Presenter
import presentation.base.ShowLoadingState

abstract class RatingsPresenter : Presenter() {

    private var page = 1
    private var ratings: List<GenericRating> = emptyList()

    fun loadFirstPage() {
        state = ShowLoadingState()
        // Requests the stored page number, which is 1 only before any page arrives or after
        // reload.
        loadPage(page)
    }

    fun reload() {
        page = 1
        ratings = emptyList()
        loadFirstPage()
    }

    protected abstract fun loadPage(page: Int)

    /**
     * For example, ten ratings for page 2 set page to 2, append them and apply ShowRatingsState; a
     * page of 0 or less gives EmptyRatingsState.
     */
    fun addRatings(newRatings: List<GenericRating>, page: Int) {
        this.page = page
        this.ratings += newRatings
        if (page > 0) {
            state = ShowRatingsState(this.ratings)
        } else {
            state = EmptyRatingsState(this.ratings)
        }
    }

    fun runPendingAction() {
        (state as? PresenterAction)?.apply(this)
    }
}
