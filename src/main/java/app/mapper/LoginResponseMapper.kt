/*
 * Builds an AuthSession from a login network response. The id, access token and refresh token are
 * all required, and the first one found null throws an Exception.
 */
package app.mapper

import app.dto.AuthSession
import com.welmelio.guudjob.data.network.response.LoginNetworkResponse

class LoginResponseMapper {
    fun toSession(response: LoginNetworkResponse): AuthSession {
        val id = response.id ?: throw Exception("missing id")
        val token = response.accessToken ?: throw Exception("missing access token")
        val refreshToken = response.refreshToken ?: throw Exception("missing refresh token")

        return AuthSession(id, token, refreshToken)
    }
}
