package data.result

import com.welmelio.guudjob.data.network.response.ErrorNetworkResponse

/**
 * Error fields are null when no error body was parsed.
 */
data class ResponseWrapper<T>(
    val successful: Boolean,
    val status: Int,
    val guudjobError: Int?,
    val body: T?,
    val email: String?,
    val errorDescription: String?,
    val premiumRegistrationInfo: ErrorNetworkResponse.RegistrationInfo?,
    val link: String?,
    val reason: String? = null
) {
    /** The registration form of a premium company (error 19) carries the url to open. */
    fun getUserMessage(): ErrorNetworkResponse.RegistrationInfo? = premiumRegistrationInfo
}
