package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.*

data class RegularRatingConfigurationResponse(
    val configuration: RegularRatingConfigurationEntity?
)
