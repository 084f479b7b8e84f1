/*
 * Receives an open rating with its detail configuration, both non-null, although
 * GetOpenRatingResponse holds both as nullable fields.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity

interface IOpenRatingInterface : IRestInterface {
    fun onSuccess(voidRate: OpenRatingEntity, voidRateConfiguration: RatingDetailConfigurationEntity)
}
