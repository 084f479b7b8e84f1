/*
 * Each capability flag is a nullable Boolean, so null stays distinct from false and the caller
 * picks its default; the profile reuses the shared ProfileEntity.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

/** Body of GET v2/profiles/{id}/edit: the profile and what may be changed in it. */
data class GetEditProfileConfigurationNetworkResponse(
    val profile: ProfileEntity?,
    val profileConfiguration: ProfileConfigurationEntity?
) {
    data class ProfileConfigurationEntity(
        val canChangeJob: Boolean?,
        val canChangeCompany: Boolean?,
        val canChangeDescription: Boolean?,
        val canLeaveCompany: Boolean?,
        val canDeleteProfile: Boolean?
    )
}
