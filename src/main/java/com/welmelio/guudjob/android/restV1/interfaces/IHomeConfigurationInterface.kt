/*
 * Receives the home configuration entity, non-null, when its request succeeds.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity

interface IHomeConfigurationInterface : IRestInterface {
    fun onSuccess(configuration: HomeConfigurationEntity)
}
