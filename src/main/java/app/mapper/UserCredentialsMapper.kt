/*
 * Copies the id, access token and refresh token from a user creation response into
 * UserCredentials, throwing when any of the three is null. No field gets a default.
 */
package app.mapper

import app.dto.UserCredentials
import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse

class UserCredentialsMapper {
    fun toUserCredentials(response: CreateUserNetworkResponse): UserCredentials {
        return UserCredentials(
            response.id ?: throw Exception("missing id"),
            response.accessToken ?: throw Exception("missing access token"),
            response.refreshToken ?: throw Exception("missing refresh token"),
        )
    }
}
