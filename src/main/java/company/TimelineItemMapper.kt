/*
 * Turns timeline entities into rows by their type field. The rate, void_rate and
 * internal_recognition types each read their own nested part of the entity, and mapNotNull drops
 * the rest.
 */
package company

import com.welmelio.guudjob.android.restV1.entity.TimelineItemEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import app.item.Item
import model.TimelineAcknowledgementItem
import model.TimelineOpenRatingItem
import model.TimelineRegularRatingItem

/**
 * Company timeline entries (restV1 timeline) → timeline rows. [ratingLabels] names the rating values
 * 1 to 5. An entry of an unknown type, or without its rating, gives no row.
 */
class TimelineItemMapper(private val ratingLabels: Array<String>) {

    fun map(entities: List<TimelineItemEntity>): List<Item> = entities.mapNotNull { map(it) }

    private fun map(entity: TimelineItemEntity): Item? = when (entity.type) {
        "rate" -> entity.rate?.let {
            TimelineRegularRatingItem(
                name(it.profile?.user), it.profile?.user?.avatar?.urlSmall.orEmpty(), it.value ?: 0.0, label(it.value),
                it.profile?.company?.name.orEmpty(), name(it.user), it.comment.orEmpty()
            )
        }
        "void_rate" -> entity.voidRate?.let {
            TimelineOpenRatingItem(it.ratedUserName.orEmpty(), it.value ?: 0.0, label(it.value), name(it.user), it.comment.orEmpty())
        }
        "internal_recognition" -> entity.internalRecognition?.let {
            // Only the first ten characters of createdAt are kept.
            TimelineAcknowledgementItem(
                name(it.profile?.user), it.profile?.user?.avatar?.urlSmall.orEmpty(), it.reason?.image?.urlSmall.orEmpty(),
                it.reason?.name.orEmpty(), it.createdAt?.take(10).orEmpty(), name(it.user), it.comment.orEmpty()
            )
        }
        else -> null
    }

    /**
     * Joins the name and surname that are not null with a space. For example, a name with no
     * surname gives just the name, and no user gives an empty string.
     */
    private fun name(user: UserEntity?) = listOfNotNull(user?.name, user?.surname).joinToString(" ")

    /** The label of the nearest value from 1 to 5. */
    private fun label(value: Double?) = ratingLabels[Math.round(value ?: 0.0).toInt().coerceIn(1, ratingLabels.size) - 1]
}
