package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.*

data class CreateAckResponse(
    val internalRecognition: AcknowledgementEntity?,
    val survey: InternalRecognitionSurveyEntity?
)
