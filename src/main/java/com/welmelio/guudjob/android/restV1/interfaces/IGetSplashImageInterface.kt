/*
 * Receives the splash image code as a non-null string on success.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IGetSplashImageInterface : IRestInterface {
    fun onSuccess(imageCode: String)
}
