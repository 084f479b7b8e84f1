package app.dto

/** The session a login returns: the user id and the tokens the Authorization header is built from. */
data class AuthSession(val userId: String, val accessToken: String, val refreshToken: String)
