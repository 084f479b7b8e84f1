/*
 * Callback with two outcomes: rating allowed, or refused with a numeric code.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface ICanRateInterface : IRestInterface {
    fun onCanRate()
    fun onCannotRate(code: Int)
}
