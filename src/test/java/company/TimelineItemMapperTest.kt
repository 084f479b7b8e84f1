/*
 * Feeds TimelineItemEntity values to TimelineItemMapper and compares the resulting rows. Only the
 * two void_rate entries become TimelineOpenRatingItem rows, while the rate entry and the survey
 * entry give nothing.
 */
package company

import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity
import com.welmelio.guudjob.android.restV1.entity.TimelineItemEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import model.TimelineOpenRatingItem
import org.junit.Assert.assertEquals
import org.junit.Test

/** Company timeline entries become rows by type; an entry without its rating or of an unknown type gives none. */
class TimelineItemMapperTest {

    /**
     * There are five labels for the mapper to choose from according to a rating's value.
     */
    private val labels = arrayOf("1", "2", "3", "4", "5")

    /**
     * Only the first and last names are set, and the row shows them joined, as in "Ana Ruiz".
     */
    private fun user(name: String) = UserEntity(null, name, "Ruiz", null, null, null, null, null, null, null, null, null)

    private fun open(value: Double?) = OpenRatingEntity("o1", value, "ok", null, "Luis", null, user("Ana"), null)

    @Test
    fun entriesBecomeRowsByType() {
        val rows = TimelineItemMapper(labels).map(listOf(
            TimelineItemEntity("void_rate", open(4.6), null, null),
            TimelineItemEntity("void_rate", open(null), null, null),
            TimelineItemEntity("rate", open(3.0), null, null),
            TimelineItemEntity("survey", null, null, null)
        ))
        // A value of 4.6 maps to label "5". A missing value becomes 0.0 and maps to label "1".
        assertEquals(listOf(
            TimelineOpenRatingItem("Luis", 4.6, "5", "Ana Ruiz", "ok"),
            TimelineOpenRatingItem("Luis", 0.0, "1", "Ana Ruiz", "ok")
        ), rows)
    }
}
