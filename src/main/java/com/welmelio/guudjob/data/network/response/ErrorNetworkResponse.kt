/*
 * Every field may be null and needs a check; link and reason are plain strings beside the
 * one-field wrappers for an e-mail and a URL.
 */
package com.welmelio.guudjob.data.network.response

/** Error body of the API: the error codes, the user a code refers to, the premium registration form. */
data class ErrorNetworkResponse(
    val guudjobErrors: List<Int>?,
    val userInfo: UserInfo?,
    val registrationInfo: RegistrationInfo?,
    val link: String?,
    val reason: String?
) {
    data class UserInfo(val email: String?)

    data class RegistrationInfo(val url: String?)
}
