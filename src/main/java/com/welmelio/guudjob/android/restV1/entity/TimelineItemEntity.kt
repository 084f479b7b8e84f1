/*
 * A timeline entry: a type string beside nullable OpenRating, RegularRating and Acknowledgement
 * payloads.
 */
package com.welmelio.guudjob.android.restV1.entity

data class TimelineItemEntity(
    val type: String?,
    val voidRate: OpenRatingEntity?,
    val rate: RegularRatingEntity?,
    val internalRecognition: AcknowledgementEntity?
)
