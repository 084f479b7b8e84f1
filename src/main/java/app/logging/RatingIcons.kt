/*
 * Maps a rating value to its icon resource and checks whether a user id belongs to the signed-in
 * user.
 */
package app.logging

import androidx.annotation.DrawableRes
import com.guudjob.multioptica.R
import consent.ConsentManager

/** The icon of a rating value on the 1–5 scale: good from 4, fair from 3, poor below. */
object RatingIcons {

    @DrawableRes
    fun iconForValue(value: Double): Int = when {
        // 4.0 and up is positive; 3.5 falls to neutral, 2.9 to negative.
        value >= 4 -> R.drawable.ic_rating_positive
        value >= 3 -> R.drawable.ic_rating_neutral
        else -> R.drawable.ic_rating_negative
    }

    @DrawableRes
    fun iconType(value: Double): Int = iconForValue(value)

    /** Whether the id is the signed-in user's. */
    fun isCurrentUser(userId: String?): Boolean = userId != null && userId == ConsentManager.getInstance().getUserId(null)
}
