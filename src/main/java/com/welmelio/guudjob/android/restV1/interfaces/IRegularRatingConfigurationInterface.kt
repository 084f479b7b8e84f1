/*
 * Receives the regular rating configuration, which may be null even on success.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.RegularRatingConfigurationEntity

interface IRegularRatingConfigurationInterface : IRestInterface {
    fun onSuccess(configuration: RegularRatingConfigurationEntity?)
}
