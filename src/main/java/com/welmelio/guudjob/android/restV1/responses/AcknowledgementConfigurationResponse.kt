/*
 * Response wrapper that holds one acknowledgement configuration entity, which is non-nullable
 * here.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.AcknowledgementConfigurationEntity

data class AcknowledgementConfigurationResponse(
        val configuration: AcknowledgementConfigurationEntity
)
