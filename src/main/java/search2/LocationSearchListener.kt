/*
 * Callback that starts a search; the coordinates are null when no location is known.
 */
package search2

interface LocationSearchListener {
    fun onLocationSearch(latitude: Double?, longitude: Double?, query: String?)
}
