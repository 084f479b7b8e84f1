/*
 * Converts between RatingItem picker entries and the integer values stored for a rating, with NONE
 * standing for no value.
 */
package app.logging

import app.ui.RatingItem

/** Between the rating picker's items and rating values (the item's ordinal). */
object RatingMapper {

    /** Null while nothing is picked. */
    @JvmStatic
    fun value(item: RatingItem): Int? = if (item == RatingItem.NONE) null else item.ordinal

    @JvmStatic
    fun getRateValue(item: RatingItem): Int? = value(item)

    /**
     * The reverse direction is left to RatingItem.fromValue, which RatingMapper2 shares.
     */
    @JvmStatic
    fun getRateItem(value: Int): RatingItem = RatingItem.fromValue(value)
}

/** The same mapping under the name the survey answers use. */
object RatingMapper2 {

    @JvmStatic
    fun toRateItem(value: Int): RatingItem = RatingItem.fromValue(value)
}
