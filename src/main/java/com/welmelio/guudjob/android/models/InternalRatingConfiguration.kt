/*
 * The profile to rate internally and the privacy mode that applies to it.
 */
package com.welmelio.guudjob.android.models

data class InternalRatingConfiguration(val profile: Profile, val ratingMode: InternalRatingMode)
