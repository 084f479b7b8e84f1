/*
 * Callback for a request that returns one acknowledgement; success also carries a rating detail
 * configuration that may be null.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.AcknowledgementEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity

interface IAcknowledgementInterface : IRestInterface {
    fun onSuccess(
        acknowledgement: AcknowledgementEntity,
        configuration: RatingDetailConfigurationEntity?
    )
}
