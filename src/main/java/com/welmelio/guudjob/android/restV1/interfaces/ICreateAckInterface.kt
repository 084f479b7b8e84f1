/*
 * Callback for creating an acknowledgement; success returns the created entity and an internal
 * recognition survey that may be null.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.AcknowledgementEntity
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity

interface ICreateAckInterface : IRestInterface {
    fun onSuccess(
        acknowledgement: AcknowledgementEntity,
        survey: InternalRecognitionSurveyEntity?
    )
}
