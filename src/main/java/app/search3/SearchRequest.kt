/*
 * Base for a search over a nullable query and coordinates: callers chain the setters on one
 * instance to attach callbacks and skip the cache, then call execute.
 */
package app.search3

import failure.FailureType as GeofenceStatus

abstract class SearchRequest<T>(val query: String?, val latitude: Double?, val longitude: Double?) {

    protected var successListener: ((List<T>) -> Unit)? = null
        private set
    protected var errorListener: ((GeofenceStatus) -> Unit)? = null
        private set
    protected var isSkipCache: Boolean = false
        private set

    fun skipCache(): SearchRequest<T> {
        isSkipCache = true
        return this
    }

    fun setErrorListener(action: (GeofenceStatus) -> Unit): SearchRequest<T> {
        errorListener = action
        return this
    }

    fun setSuccessListener(action: (List<T>) -> Unit): SearchRequest<T> {
        successListener = action
        return this
    }

    /**
     * Subclasses run the search here; any listener not set stays null.
     */
    abstract fun execute()
}
