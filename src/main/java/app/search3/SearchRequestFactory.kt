/*
 * Builds a SearchRequest from a nullable query and nullable coordinates.
 */
package app.search3

interface SearchRequestFactory<T> {
    fun create(query: String?, latitude: Double?, longitude: Double?): SearchRequest<T>
}
