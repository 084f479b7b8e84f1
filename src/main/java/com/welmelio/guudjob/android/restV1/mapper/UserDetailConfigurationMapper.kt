/*
 * Turns the user detail configuration entity into a UserDetailConfiguration of permission flags.
 * Every missing flag becomes false, so an absent permission is treated as denied.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.AvailableAction
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.UserDetailConfigurationEntity

class UserDetailConfigurationMapper {

    fun transform(configuration: UserDetailConfigurationEntity): UserDetailConfiguration {
        // Several flags are renamed: canRequestRatings becomes canAskForRatings,
        // internalInvitationEnabled becomes canInvite, chatEnabled becomes canContact,
        // canShowInternalRecognitions becomes canShowSentAcknowledgements, canShowPublicRatings
        // becomes canShowSentRatings and canShowUserProgress becomes canShowPoints. A null action
        // list from fromIntList becomes empty, and helpButton is passed through unchanged.
        return UserDetailConfiguration(
            canEdit = configuration.canEdit ?: false,
            availableActions = AvailableAction.fromIntList(configuration.availableActions).orEmpty(),
            canAskForRatings = configuration.canRequestRatings ?: false,
            canInvite = configuration.internalInvitationEnabled ?: false,
            canContact = configuration.chatEnabled ?: false,
            canShare = configuration.canShare ?: false,
            canShowSentAcknowledgements = configuration.canShowInternalRecognitions ?: false,
            canShowSentRatings =  configuration.canShowPublicRatings ?: false,
            canShowPoints = configuration.canShowUserProgress ?: false,
            canShowRanking = configuration.canShowRanking ?: false,
            canShowOnboarding = configuration.canShowOnboarding ?: false,
            canShowPeldaNex = configuration.canShowPeldaNex ?: false,
            canShowTabs = configuration.canShowTabs ?: false,
            canShowSingleInfo =  configuration.canShowSingleInfo ?: false,
            helpButton = configuration.helpButton
        )
    }
}
