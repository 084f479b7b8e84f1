package com.welmelio.guudjob.android.restV1.interfaces

/**
 * Receives the user id as a non-null string on success.
 */
interface IGetUserIdInterface : IRestInterface {
    fun onSuccess(userId: String)
}
