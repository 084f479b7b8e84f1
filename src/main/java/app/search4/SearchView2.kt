/*
 * Receives search results; the list passed in may be null.
 */
package app.search4

interface SearchView2<T : Any> {
    fun onResultsLoaded(results: List<T>?)
}
