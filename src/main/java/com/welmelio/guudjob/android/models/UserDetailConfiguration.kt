/*
 * The permissions and actions a user detail screen offers. The canPerform flags are derived from
 * which AvailableAction values the list holds.
 */
package com.welmelio.guudjob.android.models

data class UserDetailConfiguration(
    val canEdit: Boolean,
    val availableActions: List<AvailableAction>,
    val canAskForRatings: Boolean,
    val canInvite: Boolean,
    val canContact: Boolean,
    val canShare: Boolean,
    val canShowSentAcknowledgements: Boolean,
    val canShowSentRatings: Boolean,
    val canShowPoints: Boolean,
    val canShowRanking: Boolean,
    val canShowOnboarding: Boolean,
    val canShowPeldaNex: Boolean,
    val canShowTabs: Boolean,
    val canShowSingleInfo: Boolean,
    val helpButton: String?
) : SerializableParcelable {
    /**
     * Each flag is a membership test on availableActions, run again on every read; duplicates in
     * the list change nothing.
     */
    val canPerformRegularRating get() = AvailableAction.RATE in availableActions
    val canPerformInternalRating get() = AvailableAction.INTERNAL_RATING in availableActions
    val canPerformAcknowledgement get() = AvailableAction.INTERNAL_RECOGNITION in availableActions
    val canPerformInternalSurvey get() = AvailableAction.INTERNAL_SURVEY_SERVICE in availableActions
    val canPerformPerformance get() = AvailableAction.PERFORMANCE_SURVEY in availableActions

    /**
     * True if any action is listed or asking for ratings or inviting is allowed; the canShow
     * flags, canContact and canShare are not considered.
     */
    fun canPerformAny() = availableActions.isNotEmpty() || canAskForRatings || canInvite

    companion object {
        @JvmField
        val CREATOR = parcelCreator<UserDetailConfiguration>()
    }
}
