package common

import app.ui.RatingItem

/** The rating value of a picked item: its ordinal, so 0 while nothing is picked. */
fun RatingItem.toRatingValue(): Int = ordinal
