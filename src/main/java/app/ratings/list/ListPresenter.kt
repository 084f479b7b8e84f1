/*
 * Pages through ratings from a request that each subclass builds, adds the results to one list,
 * and publishes that list as a RatingsPresenter state after each successful load. The current
 * state works as a guard: while it is a ShowLoadingState, paging and refresh calls are both
 * ignored, so requests never overlap. A null page means there is no more data.
 */
package app.ratings.list

import app.acknowledgement.AcknowledgementRepository

import com.welmelio.guudjob.android.models.GenericRating

import presentation.base.Presenter
import presentation.base.ShowLoadingState

abstract class ListPresenter : Presenter() {
    private val api by lazy { AcknowledgementRepository() }
    private val ratings = ArrayList<GenericRating>()
    /**
     * Next page to fetch; each success replaces it with the request's nextPage, and null stops
     * loadNextPage from requesting anything.
     */
    private var page: Int? = 1

    /**
     * Return the API request for the given [api] and [page]
     */
    protected abstract fun createRequest(api: AcknowledgementRepository, page: Int): AcknowledgementRepository.PageRequest

    /**
     * Load the next page
     */
    fun loadNextPage() {
        if (state !is ShowLoadingState) {
            val currentPage = page
            if (currentPage != null) {
                setState(ShowLoadingState())
                createRequest(api, currentPage)
                        .onSuccess { result, nextPage ->
                            ratings += result
                            page = nextPage
                            setState(RatingsPresenter(ratings))
                        }
                        .onError(::onFailure)
                        .execute()
            }
        }
    }

    /**
     * Load more
     */
    fun loadMore() {
        loadNextPage()
    }

    /**
     * Get the initial data
     */
    fun refresh() {
        if (state !is ShowLoadingState) {
            setState(ShowLoadingState())
            createRequest(api, 1)
                    .onSuccess { result, nextPage ->
                        ratings.clear()
                        ratings += result
                        page = nextPage
                        setState(RatingsPresenter(ratings))
                    }
                    .onError(::onFailure)
                    .execute()
        }
    }

}
