/*
 * Settings for a user detail screen: an availableActions list of integer codes and a help-button
 * string. Nullable flags gate editing, rating requests, invitations, chat, sharing, tabs and the
 * sections the screen may show.
 */
package com.welmelio.guudjob.android.restV1.entity

data class UserDetailConfigurationEntity(
    val canEdit: Boolean?,
    val availableActions: List<Int>?,
    val canRequestRatings: Boolean?,
    val internalInvitationEnabled: Boolean?,
    val chatEnabled: Boolean?,
    val canShare: Boolean?,
    val canShowInternalRecognitions: Boolean?,
    val canShowPublicRatings: Boolean?,
    val canShowUserProgress: Boolean?,
    val canShowRanking: Boolean?,
    val canShowOnboarding: Boolean?,
    val canShowPeldaNex: Boolean?,
    val canShowTabs: Boolean?,
    val canShowSingleInfo: Boolean?,
    val helpButton: String?
)
