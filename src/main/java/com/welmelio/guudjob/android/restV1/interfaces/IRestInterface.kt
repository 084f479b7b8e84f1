/*
 * Failure callbacks that every REST callback interface here extends.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IRestInterface {
    fun onNetworkFailure()
    fun onAuthenticationFailure()
    fun onForbiddenFailure()
    fun onUserBanned()
    fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String)

    fun onUserNoLongerExists()
    /**
     * ex defaults to null, so a failure without an exception can call this with no argument.
     */
    fun onUnknownFailure(ex: Exception? = null)
}
