/*
 * Pairs a nullable list of trainings with nullable pagination, the same shape as the rates and
 * idea comments responses.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.PaginationEntity
import com.welmelio.guudjob.android.restV1.entity.TrainingEntity
import java.util.ArrayList

data class GetTrainingsNetworkResponse(
        val trainings: ArrayList<TrainingEntity>?,
        val pagination: PaginationEntity?
)
