/*
 * Converts between API date strings and Date, trying several ISO-8601 forms in turn and always
 * working in UTC so the device time zone never shifts a value.
 */
package app.logging

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Reads and writes the API's ISO-8601 dates ("2026-12-01T08:00:00.000Z", or a bare "2026-12-01"). */
object DateParser {

    /**
     * Ordered longest first: parse reads only a prefix of the text, so a bare-date pattern tried
     * first would read "2026-12-01T08:00:00.000Z" as midnight and drop the time.
     */
    private val PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

    /**
     * A new formatter per call, so no SimpleDateFormat instance is shared between threads.
     */
    private fun formatter(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** Throws ParseException for text in none of the API forms. */
    @JvmStatic
    fun parse(text: String): Date = parseDate(text) ?: throw ParseException("Unparseable date: $text", 0)

    @JvmStatic
    fun parseDateTime(text: String): Date = parse(text)

    /** Null for null or unreadable text. */
    @JvmStatic
    fun parseDate(text: String?): Date? {
        text ?: return null
        for (pattern in PATTERNS) {
            try {
                return formatter(pattern).parse(text)
            } catch (e: ParseException) {
                // try the next form
            }
        }
        // Reached only when every pattern has failed.
        return null
    }

    /** The API form, in UTC with milliseconds. */
    @JvmStatic
    fun format(date: Date): String = formatter(PATTERNS[0]).format(date)

    /** A date for display, in the device's short date format. */
    @JvmStatic
    fun format(timeInMillis: Long, context: Context): String = android.text.format.DateFormat.getDateFormat(context).format(Date(timeInMillis))
}
