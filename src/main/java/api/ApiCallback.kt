/*
 * Base for request callbacks: a caller registers handlers with the chainable onSuccess and
 * onFailure, then runs execute, which subclasses implement. Each failure entry point passes one
 * fixed GeofenceStatus to the failure handler; onNeedToConfirmMail also reports AUTHENTICATION,
 * and onUnknownFailure first logs a non-null exception under the subclass's simple name.
 */
package api

import app.logging.CrashLogger
import failure.FailureType as GeofenceStatus

internal abstract class ApiCallback<T> {

    protected lateinit var onSuccessAction: (T) -> Unit
    /**
     * Both handlers are lateinit, so an outcome method that runs before its handler is registered
     * throws.
     */
    protected lateinit var onFailureAction: (GeofenceStatus) -> Unit

    fun onFailure(action: (GeofenceStatus) -> Unit) : ApiCallback<T> {
        this.onFailureAction = action
        return this
    }

    fun onSuccess(action: (T) -> Unit) : ApiCallback<T> {
        this.onSuccessAction = action
        return this
    }

    fun onAuthenticationFailure() {
        onFailureAction.invoke(GeofenceStatus.AUTHENTICATION)
    }

    fun onForbiddenFailure() {
        onFailureAction.invoke(GeofenceStatus.FORBIDDEN)
    }

    fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        onFailureAction.invoke(GeofenceStatus.AUTHENTICATION)
    }

    fun onNetworkFailure() {
        onFailureAction.invoke(GeofenceStatus.NETWORK)
    }

    fun onUnknownFailure(exception: Exception?) {
        if (exception != null) {
            CrashLogger.logError(this.javaClass.simpleName, exception)
        }
        onFailureAction.invoke(GeofenceStatus.UNKNOWN)
    }

    fun onUserBanned() {
        onFailureAction.invoke(GeofenceStatus.BANNED)
    }

    fun onUserNoLongerExists() {
        onFailureAction.invoke(GeofenceStatus.USER_NO_LONGER_EXISTS)
    }

    abstract fun execute()
}
