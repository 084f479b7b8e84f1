/*
 * Receives the internal rating configuration; it is nullable, so success does not guarantee that a
 * configuration exists.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.InternalRatingConfigurationEntity

interface IInternalRatingConfigurationInterface : IRestInterface {
    fun onSuccess(configuration: InternalRatingConfigurationEntity?)
}
