/*
 * Wraps an injected LoginResponseMapper as a function that turns a LoginNetworkResponse into an
 * AuthSession by calling toSession each time.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.LoginNetworkResponse
import app.dto.AuthSession
import app.mapper.LoginResponseMapper

internal class LoginMapperFunction(
    private val mapper: LoginResponseMapper,
) : (LoginNetworkResponse) -> AuthSession {

    override fun invoke(response: LoginNetworkResponse): AuthSession {
        return mapper.toSession(response)
    }
}
