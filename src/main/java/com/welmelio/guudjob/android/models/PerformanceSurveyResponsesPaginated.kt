/*
 * One page of performance survey responses, using the network response type as it is, together
 * with its Pagination.
 */
package com.welmelio.guudjob.android.models

import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse

data class PerformanceSurveyResponsesPaginated(val responses: ArrayList<PerformanceSurveyItemResponse>, val pagination: Pagination)
