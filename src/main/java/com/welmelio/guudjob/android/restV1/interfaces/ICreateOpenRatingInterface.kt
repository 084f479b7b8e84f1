/*
 * Callback for creating an open rating: either the created entity or a ratings-limit failure.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity

interface ICreateOpenRatingInterface : IRestInterface {
    fun onSuccess(voidRate: OpenRatingEntity)
    fun onMaxNumberOfRatingsExceeded()
}
