/*
 * Maps stored rating numbers to labelled choices by their position in the enum.
 */
package app.ui

/** A rating a user can pick; the ordinal is the rating value (NONE = 0, nothing picked yet). */
enum class RatingItem(val label: String) {
    /**
     * Reordering the entries changes the value each one stands for; fromValue(3) gives FAIR.
     */
    NONE(""),
    VERY_BAD("Very bad"),
    BAD("Bad"),
    FAIR("Fair"),
    GOOD("Good"),
    EXCELLENT("Excellent");

    companion object {
        /** Values outside 0..5 give NONE. */
        @JvmStatic
        fun fromValue(value: Int): RatingItem = values().getOrElse(value) { NONE }
    }
}
