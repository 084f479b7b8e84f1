/*
 * Receives a profile, always non-null, with its detail configuration, which may be null, so
 * receivers must handle its absence.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileDetailConfigurationEntity

interface IProfileInterface : IRestInterface {
    fun onSuccess(profile: ProfileEntity, configuration: ProfileDetailConfigurationEntity?)
}
