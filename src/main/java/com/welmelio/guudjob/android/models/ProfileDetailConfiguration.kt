/*
 * Flags that decide which sections a profile detail screen shows and whether the profile is
 * visible.
 */
package com.welmelio.guudjob.android.models

data class ProfileDetailConfiguration(
    val mustShowExternalRatings: Boolean,
    val mustShowInternalRatings: Boolean,
    val mustShowAcknowledgements: Boolean,
    val mustShowRank: Boolean,
    val mustShowPeldaNex: Boolean,
    val isVisible: Boolean
)
