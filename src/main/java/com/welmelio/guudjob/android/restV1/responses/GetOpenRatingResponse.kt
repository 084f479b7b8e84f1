package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.*

data class GetOpenRatingResponse(
    val voidRate: OpenRatingEntity?,
    val voidRateConfiguration: RatingDetailConfigurationEntity?
)
