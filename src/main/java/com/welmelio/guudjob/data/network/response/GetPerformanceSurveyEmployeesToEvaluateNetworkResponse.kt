/*
 * A page of SimpleProfileEntity profiles to evaluate, with pagination data; both fields may be
 * null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.PaginationEntity
import com.welmelio.guudjob.android.restV1.entity.SimpleProfileEntity

data class GetPerformanceSurveyEmployeesToEvaluateNetworkResponse(
    val profiles: List<SimpleProfileEntity>?,
    val pagination: PaginationEntity?
)
