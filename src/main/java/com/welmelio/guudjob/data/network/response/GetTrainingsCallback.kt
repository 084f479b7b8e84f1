/*
 * Delivers one paginated page of trainings, or an error without details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.TrainingsPaginated

interface GetTrainingsCallback {
    fun onSuccess(trainingsPaginated: TrainingsPaginated)

    fun onError()
}
