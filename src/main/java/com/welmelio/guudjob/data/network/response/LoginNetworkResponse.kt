package com.welmelio.guudjob.data.network.response

/** Body of a successful login (e-mail, social or SSO). */
data class LoginNetworkResponse(val id: String?, val accessToken: String?, val refreshToken: String?)
