/*
 * Returns a date pattern string with milliseconds and an ISO-8601 zone offset (X).
 */
package json

/** How the JSON of API responses is read: dates in the API's ISO-8601 form. */
object JsonResponse {
    @JvmStatic
    fun getParser(): String = "yyyy-MM-dd'T'HH:mm:ss.SSSX"
}
