package app.logging

import androidx.annotation.DrawableRes
import com.guudjob.multioptica.R

/** The icon of a rating value on the 1–5 scale: good from 4, fair from 3, poor below. */
object RatingIcons {

    @DrawableRes
    fun iconForValue(value: Double): Int = when {
        value >= 4 -> R.drawable.ic_rating_positive
        value >= 3 -> R.drawable.ic_rating_neutral
        else -> R.drawable.ic_rating_negative
    }

    @DrawableRes
    fun iconType(value: Double): Int = iconForValue(value)
}
