/*
 * Read-only holder; ConsentStore stores its three values as the session after a registration.
 */
package app.dto

/** What a registration returns: the new user's id, access token and refresh (credentials) token. */
class UserCredentials(private val id: String, private val token: String, private val refreshToken: String) {
    fun userId() = id

    fun accessToken() = token

    fun credentialsToken() = refreshToken
}
