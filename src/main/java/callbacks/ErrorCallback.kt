package callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import failure.FailureType

/** The failure half of a Retrofit-1 callback: each failure goes to errorListener as its FailureType. */
open class ErrorCallback(private val errorListener: ((FailureType) -> Unit)?) : IRestInterface {

    override fun onNetworkFailure() = fail(FailureType.NETWORK)

    override fun onAuthenticationFailure() = fail(FailureType.AUTHENTICATION)

    override fun onForbiddenFailure() = fail(FailureType.FORBIDDEN)

    override fun onUserBanned() = fail(FailureType.BANNED)

    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
        fail(FailureType.AUTHENTICATION)

    override fun onUserNoLongerExists() = fail(FailureType.USER_NO_LONGER_EXISTS)

    override fun onUnknownFailure(ex: Exception?) = fail(FailureType.UNKNOWN)

    private fun fail(type: FailureType) {
        errorListener?.invoke(type)
    }
}
