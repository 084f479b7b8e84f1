/*
 * Keeps JSON objects in memory for the life of the process, shared across threads, keyed by a
 * string; a repeated put overwrites the earlier value.
 */
package app.cache

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

object JsonCache {

    private val cache = ConcurrentHashMap<String, JSONObject>()

    @JvmStatic
    fun get(accessToken: String): JSONObject? = cache[accessToken]
    @JvmStatic
    fun put(key: String, value: JSONObject) {
        cache[key] = value
    }
}
