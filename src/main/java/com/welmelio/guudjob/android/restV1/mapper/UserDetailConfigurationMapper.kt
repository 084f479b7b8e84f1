package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.AvailableAction
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.UserDetailConfigurationEntity

class UserDetailConfigurationMapper {

    /**
     * Every flag missing from the response becomes false, so an absent permission denies instead
     * of allowing. Names change between layers: canShow* becomes canSee* and chatEnabled becomes
     * isChatEnabled. A null from fromIntList becomes an empty list, and helpButton is copied as it
     * is.
     */
    fun transform(configuration: UserDetailConfigurationEntity): UserDetailConfiguration {
        return UserDetailConfiguration(
            canEdit = configuration.canEdit ?: false,
            availableActions = AvailableAction.fromIntList(configuration.availableActions).orEmpty(),
            canRequestRatings = configuration.canRequestRatings ?: false,
            internalInvitationEnabled = configuration.internalInvitationEnabled ?: false,
            isChatEnabled = configuration.chatEnabled ?: false,
            canShare = configuration.canShare ?: false,
            canSeeInternalRecognitions = configuration.canShowInternalRecognitions ?: false,
            canSeePublicRatings =  configuration.canShowPublicRatings ?: false,
            canSeeProgress = configuration.canShowUserProgress ?: false,
            canSeeRanking = configuration.canShowRanking ?: false,
            canSeeOnboarding = configuration.canShowOnboarding ?: false,
            canSeePeldaNex = configuration.canShowPeldaNex ?: false,
            canSeeTabs = configuration.canShowTabs ?: false,
            canSeeSingleInfo =  configuration.canShowSingleInfo ?: false,
            helpButton = configuration.helpButton
        )
    }
}
