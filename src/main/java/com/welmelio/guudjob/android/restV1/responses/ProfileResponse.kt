package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.*

data class ProfileResponse(
    val profile: ProfileEntity?,
    val profileConfiguration: ProfileDetailConfigurationEntity?
)
