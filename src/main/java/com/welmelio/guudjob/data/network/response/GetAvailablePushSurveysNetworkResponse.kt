/*
 * Lists push survey entities with every field nullable; blocks come as Identifiable references,
 * startDate as unparsed text and the company avatar as an AvatarEntity.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.restV1.entity.AvatarEntity

data class GetAvailablePushSurveysNetworkResponse(val pushSurveys: List<PushSurveyEntity>?) {
    data class PushSurveyEntity(
        val id: String?,
        val profileId: String?,
        val name: String?,
        val blocks: List<Identifiable>?,
        val startDate: String?,
        val mainCompanyAvatar: AvatarEntity?,
        val anonymous: Boolean?
    )
}
