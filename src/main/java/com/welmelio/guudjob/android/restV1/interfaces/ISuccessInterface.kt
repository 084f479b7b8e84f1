/*
 * Callback for requests whose success carries no data at all.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface ISuccessInterface : IRestInterface {
    fun onSuccess()
}
