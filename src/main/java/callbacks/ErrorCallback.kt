/*
 * Maps every failure method of IRestInterface onto one FailureType and hands it to a single
 * lambda. Callers subclass it and add only their success methods, as BottomNavigationFragment
 * does.
 */
package callbacks

import app.logging.CrashLogger
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import failure.FailureType

/**
 * The failure half of a Retrofit-1 callback: each failure goes to errorListener as its FailureType (without a
 * listener, failures are ignored). With a crashTag, the exception of an unknown failure is also reported under that tag.
 */
open class ErrorCallback(
    private val errorListener: ((FailureType) -> Unit)?,
    private val crashTag: String? = null
) : IRestInterface {

    override fun onNetworkFailure() = fail(FailureType.NETWORK)

    override fun onAuthenticationFailure() = fail(FailureType.AUTHENTICATION)

    override fun onForbiddenFailure() = fail(FailureType.FORBIDDEN)

    override fun onUserBanned() = fail(FailureType.BANNED)

    /**
     * A demand to confirm the mail address is reported as AUTHENTICATION; the user id, email and
     * tokens are dropped.
     */
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
        fail(FailureType.AUTHENTICATION)

    override fun onUserNoLongerExists() = fail(FailureType.USER_NO_LONGER_EXISTS)

    override fun onUnknownFailure(ex: Exception?) {
        // Logged only when both a tag and an exception are present, while the listener hears
        // UNKNOWN in every case.
        if (crashTag != null && ex != null) CrashLogger.logError(crashTag, ex)
        fail(FailureType.UNKNOWN)
    }

    /**
     * The single exit for every failure; a null listener turns each one into a no-op.
     */
    private fun fail(type: FailureType) {
        errorListener?.invoke(type)
    }
}
