/*
 * Loads search results through a SearchRequestFactory and exposes them as presenter states. fetch
 * sets ShowLoadingState, then builds and runs the request, and a success becomes a ResultsState.
 * reload and updateQuery both go through fetchIfNeeded, which ignores calls while a loading state
 * is current.
 */
package app.search4

import app.search3.SearchRequestFactory
import presentation.base.Presenter
import presentation.base.ShowLoadingState

open class SearchPresenter<T : Any>(
    private val repository: SearchRequestFactory<T>,
    private val latitude: Double?,
    private val longitude: Double?,
    private val limited: Boolean,
    private var query: String?
) :
    Presenter() {

    private fun fetchIfNeeded(query: String?) {
        if (state is ShowLoadingState) {
            return
        }
        fetch(query, latitude, longitude)
    }

    protected open fun fetch(query: String?, latitude: Double?, longitude: Double?) {
        val state = ShowLoadingState()
        setState(state)
        val req = repository.create(query, latitude, longitude)
            .setSuccessListener { response -> onResultsReady(response) }
            .setErrorListener { error -> onFailure(error) }
        // Every request from a limited presenter skips the cache.
        if (limited) {
            req.skipCache()
        }
        req.execute()
    }

    protected open fun onResultsReady(results: List<T>) {
        setState(ResultsState<T>(results))
    }

    fun reload() {
        fetchIfNeeded(query)
    }

    fun updateQuery(query: String?, reload: Boolean) {
        this.query = query
        if (reload) {
            fetchIfNeeded(query)
        }
    }
}
