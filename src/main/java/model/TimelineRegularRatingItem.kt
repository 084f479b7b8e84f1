/*
 * RatingMapper puts the raw value in ratingType and its word in ratingLabel, and an empty string
 * where the avatar or company is missing.
 */
package model

import app.item.Item

/** A rating of a coworker in the company timeline (row type 0): userName is the rated user, ratingUserName the rater. */
data class TimelineRegularRatingItem(
    val userName: String,
    val userAvatarUri: String,
    val ratingType: Double,
    val ratingLabel: String,
    val companyName: String,
    val ratingUserName: String,
    val comment: String
) : Item {
    override val viewType = 0
}
