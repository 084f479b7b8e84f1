/*
 * Keeps the latest query for the summary screen and maps search events to view states: a reset
 * hides the summary, a count decides its visibility, and submitQuery passes the stored query to
 * the view.
 */
package app.search

import presentation.base.Presenter

class SearchSummaryPresenter(private val latitude: Double?, private val longitude: Double?) : Presenter() {
    private var query: String? = null

    init {
        // The hidden-summary state is set as the very first state.
        resetSummary()
    }

    private val attachedView: SearchSummaryView?
        get() = view as? SearchSummaryView

    fun submitQuery() {
        attachedView?.showQuery(query)
    }

    fun updateSummaryVisibility(count: Int) {
        setState(SummaryVisibilityAction(count))
    }

    fun resetSummary() {
        setState(HideSummaryAction())
    }

    fun setQuery(query: String?) {
        this.query = query
    }
}
