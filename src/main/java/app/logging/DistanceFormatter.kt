/*
 * Turns a metre count into a short distance label.
 */
package app.logging

import java.util.Locale

/** Distance to a result for list rows: metres under 1 km, kilometres up to 100 km, then the "very far" text. */
object DistanceFormatter {

    @JvmStatic
    fun format(distanceInMeters: Int, veryFarText: String): String = when {
        distanceInMeters < 1000 -> "$distanceInMeters m"
        // 1500 gives "1.5 km" (the decimal mark follows the locale); 100000 and above give
        // veryFarText.
        distanceInMeters < 100_000 -> String.format(Locale.getDefault(), "%.1f km", distanceInMeters / 1000.0)
        else -> veryFarText
    }
}
