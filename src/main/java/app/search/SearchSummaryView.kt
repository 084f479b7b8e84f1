package app.search

/**
 * Calls the presenter makes on the summary screen: submitting a query that may be null and
 * toggling the summary line.
 */
interface SearchSummaryView {
    fun showQuery(query: String?)

    fun setSummaryVisible(visible: Boolean)
}
