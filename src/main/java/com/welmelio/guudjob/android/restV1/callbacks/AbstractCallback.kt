/*
 * Turns each failed Retrofit 1 call into a call on the IRestInterface that subclasses also use for
 * their success results. failure classifies by error kind, processErrorWithCode reads the parsed
 * body through errorBody and then the HTTP status, and processUnexpectedError logs the exception
 * before reporting it as unknown. getErrorCode reads the same first code, so subclasses can branch
 * on it.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import app.logging.CrashLogger
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import retrofit.RetrofitError

/**
 * Base of the Retrofit-1 callbacks: routes every failure to the matching [IRestInterface] method.
 * Network errors → onNetworkFailure. An HTTP error goes to [processErrorWithCode] (subclasses handle their
 * own codes there first): the first code of the body's `guudjob_errors` wins (4 = banned user, 2 = e-mail
 * to confirm, with `user_info`), then the status (401 → onAuthenticationFailure, 403 → onForbiddenFailure,
 * 410 → onUserNoLongerExists); anything else is unknown.
 */
abstract class AbstractCallback(protected val restInterface: IRestInterface) {

    /** Body of a failed call, as far as the failure routing reads it. */
    private class ErrorBody(val guudjobErrors: List<Int>?, val userInfo: UserInfo?)

    /**
     * The mail branch below requires id and email, and passes absent tokens on as empty strings.
     */
    private class UserInfo(val id: String?, val email: String?, val accessToken: String?, val refreshToken: String?)

    /**
     * The catch also covers exceptions thrown by the interface handlers, which then end in
     * onUnknownFailure.
     */
    open fun failure(error: RetrofitError) {
        try {
            when {
                error.kind == RetrofitError.Kind.NETWORK -> restInterface.onNetworkFailure()
                // CONVERSION and UNEXPECTED kinds land here.
                error.kind != RetrofitError.Kind.HTTP -> processUnexpectedError(error)
                else -> processErrorWithCode(error)
            }
        } catch (e: Exception) {
            processUnexpectedError(e)
        }
    }

    @Throws(Exception::class)
    open fun processErrorWithCode(error: RetrofitError) {
        val body = errorBody(error)
        val userInfo = body?.userInfo
        // Only the first code counts: a body with codes [2, 4] asks for mail confirmation, not a
        // ban.
        when (body?.guudjobErrors?.firstOrNull()) {
            USER_BANNED -> restInterface.onUserBanned()
            // A missing id or email throws, and failure then reports it as an unknown failure.
            MAIL_NOT_CONFIRMED -> restInterface.onNeedToConfirmMail(
                userInfo?.id ?: throw Exception("missing user id"),
                userInfo.email ?: throw Exception("missing email"),
                userInfo.accessToken.orEmpty(),
                userInfo.refreshToken.orEmpty()
            )
            else -> when (error.response?.status) {
                401 -> restInterface.onAuthenticationFailure()
                403 -> restInterface.onForbiddenFailure()
                410 -> restInterface.onUserNoLongerExists()
                else -> processUnexpectedError(error)
            }
        }
    }

    /** The first error code of the failure's body, or null when it carries none. */
    fun getErrorCode(error: RetrofitError): Int? = errorBody(error)?.guudjobErrors?.firstOrNull()

    /**
     * A body that fails to convert yields null, so routing falls through to the status check.
     */
    private fun errorBody(error: RetrofitError): ErrorBody? =
        try {
            error.getBodyAs(ErrorBody::class.java) as ErrorBody?
        } catch (e: RuntimeException) {
            null
        }

    fun processUnexpectedError(e: Exception) {
        logException(e)
        restInterface.onUnknownFailure(e)
    }

    fun logException(e: Exception) {
        // javaClass is the runtime subclass, so each log entry carries that subclass's name.
        CrashLogger.logError(javaClass.simpleName, e)
    }

    private companion object {
        private const val MAIL_NOT_CONFIRMED = 2
        private const val USER_BANNED = 4
    }
}
