/*
 * Formats a date as an abbreviated span relative to the current moment, with seconds as the
 * smallest unit, instead of an absolute time.
 */
package app.chat

import android.text.format.DateUtils
import com.stfalcon.chatkit.utils.DateFormatter as TimeFormatter
import java.util.Date

class RelativeTimeFormatter : TimeFormatter.Formatter {
    override fun format(date: Date): String {
        return DateUtils.getRelativeTimeSpanString(
            date.time,
            Date().time,
            DateUtils.SECOND_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_ALL
        ).toString()
    }
}
