/*
 * Receives a non-null user entity with a user detail configuration that may be null.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.UserEntity
import com.welmelio.guudjob.android.restV1.entity.UserDetailConfigurationEntity

interface IUserInterface : IRestInterface {
    fun onSuccess(user: UserEntity, configuration: UserDetailConfigurationEntity?)
}
