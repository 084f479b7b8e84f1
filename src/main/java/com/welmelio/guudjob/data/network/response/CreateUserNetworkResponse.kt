package com.welmelio.guudjob.data.network.response

/** Body of a successful registration. */
data class CreateUserNetworkResponse(val id: String?, val accessToken: String?, val refreshToken: String?)
