/*
 * Wraps an injected UserCredentialsMapper as a function that turns a CreateUserNetworkResponse
 * into UserCredentials by calling toUserCredentials.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse
import app.dto.UserCredentials
import app.mapper.UserCredentialsMapper

internal class UserMapperFunction(
    private val mapper: UserCredentialsMapper,
) : (CreateUserNetworkResponse) -> UserCredentials {

    override fun invoke(response: CreateUserNetworkResponse): UserCredentials {
        return mapper.toUserCredentials(response)
    }
}
