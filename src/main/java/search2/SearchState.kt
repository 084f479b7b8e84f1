/*
 * Presenter that starts in a loading state, emits a LocationSearchAction with its fixed query and
 * the given coordinates, and hides loading through clearResults.
 */
package search2

import presentation.base.HideLoadingState
import presentation.base.Presenter
import presentation.base.ShowLoadingState

class SearchState(val query: String?) : Presenter() {

    init {
        setState(ShowLoadingState())
    }

    fun searchNear(latitude: Double?, longitude: Double?) {
        setState(LocationSearchAction(
            latitude = latitude,
            longitude = longitude,
            query = query))
    }

    fun clearResults() {
        setState(HideLoadingState())
    }
}
