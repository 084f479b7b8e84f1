/*
 * Response that carries one acknowledgement and its rating detail configuration. Both fields are
 * nullable, so callers must handle either one being missing.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.AcknowledgementEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity

data class AcknowledgementResponse(
        val internalRecognition: AcknowledgementEntity?,
        val internalRecognitionConfiguration: RatingDetailConfigurationEntity?
)
