/*
 * One open rating as shown in a list row; only raterPicture may be null.
 */
package app.ratings4

data class OpenRatingItem(
    val id: String,
    val raterName: String,
    val raterPicture: String?,
    val ratedName: String,
    val comment: String,
    val value: Double
)
