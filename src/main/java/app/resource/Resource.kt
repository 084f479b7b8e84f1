/*
 * Wraps a result as a status, optional data and an optional string-resource message. Only loading
 * is created statically; the other builders are called on an existing Resource. The send-side
 * builders keep its current data, while load and account failures return null data.
 */
package app.resource

import androidx.annotation.StringRes

data class Resource<T>(val status: Status, val data: T?, @StringRes val messageResId: Int? = null) {

    companion object Factory {
        fun <T> loading() = Resource<T>(Status.LOADING, null)
    }

    fun authenticationFailure() = Resource<T>(Status.AUTHENTICATION_FAILURE, null)

    fun forbiddenFailure() = Resource<T>(Status.FORBIDDEN_FAILURE, null)

    fun loadConnectionFailure() = Resource<T>(Status.LOAD_CONNECTION_FAILURE, null)

    fun loadFailure() = Resource<T>(Status.LOAD_FAILURE, null)

    fun loadSuccess(data: T?) = Resource(Status.LOAD_SUCCESS, data)

    fun sendConnectionFailure() = Resource<T>(Status.SEND_CONNECTION_FAILURE, data)

    fun sendFailure(@StringRes messageResId: Int? = null) =
        Resource<T>(Status.SEND_FAILURE, data, messageResId)

    fun sendSuccess() = Resource<T>(Status.SEND_SUCCESS, data)

    fun sending() = Resource<T>(Status.SENDING, data)

    fun userNoLongerExists() = Resource<T>(Status.USER_NO_LONGER_EXISTS_FAILURE, null)
}
