/*
 * Pairs the profile being rated with the mode used for a regular rating.
 */
package com.welmelio.guudjob.android.models

data class RegularRatingConfiguration(
    val profile: Profile,
    val ratingMode: RegularRatingMode
)
