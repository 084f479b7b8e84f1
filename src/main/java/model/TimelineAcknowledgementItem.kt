/*
 * Holds the finished strings of one recognition row. RatingMapper fills ratingUserType with the
 * reason's name and headerIconUri with its image.
 */
package model

import app.item.Item

/** A recognition in the company timeline (row type 2): userName is the recognised user, ratingUserName who recognised. */
data class TimelineAcknowledgementItem(
    val userName: String,
    val userAvatarUri: String,
    val headerIconUri: String,
    val ratingUserType: String,
    val ratingDate: String,
    val ratingUserName: String,
    val comment: String
) : Item {
    override val viewType = 2
}
