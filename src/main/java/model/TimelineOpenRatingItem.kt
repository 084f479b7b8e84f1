/*
 * Carries no avatar or company. RatingMapper puts the raw value in ratingType and its word in
 * ratingLabel.
 */
package model

import app.item.Item

/** An open rating in the company timeline (row type 1): userName is the rated person, ratingUserName the rater. */
data class TimelineOpenRatingItem(
    val userName: String,
    val ratingType: Double,
    val ratingLabel: String,
    val ratingUserName: String,
    val comment: String
) : Item {
    override val viewType = 1
}
