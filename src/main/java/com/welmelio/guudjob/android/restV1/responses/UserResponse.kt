/*
 * Response body pairing a user with that user's detail configuration; either part may be null.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.UserDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity

data class UserResponse (
    val user: UserEntity?,
    val userConfiguration: UserDetailConfigurationEntity?
)
