/*
 * Turns ratings into timeline rows and keeps a map from each row back to its rating, so a tapped
 * row opens the right detail screen. map fills that map, reset empties it, and createDetailIntent
 * reads it.
 */
package items

import android.content.Context
import android.content.Intent
import app.item.Item
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import model.TimelineAcknowledgementItem
import model.TimelineOpenRatingItem
import model.TimelineRegularRatingItem
import java.text.DateFormat
import java.util.IdentityHashMap

/**
 * Ratings of a list → timeline rows, remembering which rating each row shows so that a tapped row
 * opens that rating's detail. [ratingLabels] names the rating values 1 to 5.
 */
class RatingMapper(private val ratingLabels: Array<String>) {

    /**
     * Keyed by object identity, not equals. Two data-class rows with equal fields, such as rows
     * for two identical ratings, stay separate entries, each pointing to its own rating.
     */
    private val shown = IdentityHashMap<Item, GenericRating>()

    fun map(ratings: List<GenericRating>): List<Item> {
        // Only rows returned by the latest call resolve afterwards; rows from an earlier call make
        // createDetailIntent return null.
        shown.clear()
        return ratings.map { rating -> toItem(rating).also { shown[it] = rating } }
    }

    /** Forgets the rows shown, before the list loads again from its first page. */
    fun reset() = shown.clear()

    /** The detail screen of the rating a row shows; null for a row it did not map. */
    fun createDetailIntent(context: Context, item: Item): Intent? {
        val rating = shown[item] ?: return null
        // Open ratings build their intent through their own screen; every other kind shares one
        // extra, EXTRA_RATING_ID.
        if (rating is OpenRating) return OpenRatingDetailActivity.createIntent(context, rating.id)
        // A rating that is neither an acknowledgement nor an internal rating opens the regular
        // detail screen.
        val screen = when (rating) {
            is Acknowledgement -> AcknowledgementDetailActivity::class.java
            is InternalRating -> InternalRatingDetailActivity::class.java
            else -> RegularRatingDetailActivity::class.java
        }
        return Intent(context, screen).putExtra(RatingDetailActivity.EXTRA_RATING_ID, rating.id)
    }

    private fun toItem(rating: GenericRating): Item {
        // A rating without a profile has no rated user, so its row takes ratedUserFullName as the
        // name and an empty avatar.
        val rated = rating.profile?.user
        // Every missing text becomes an empty string, and the date uses the default date format of
        // the device locale. A regular row takes companyName first, then the profile's company
        // name.
        return when (rating) {
            is Acknowledgement -> TimelineAcknowledgementItem(
                name(rated, rating.ratedUserFullName), rated?.thumbnailUrl.orEmpty(), rating.reason?.image.orEmpty(),
                rating.reason?.name.orEmpty(), rating.time?.let { DateFormat.getDateInstance().format(it) }.orEmpty(),
                name(rating.ratingUser, ""), rating.comment.orEmpty()
            )
            is OpenRating -> TimelineOpenRatingItem(
                rating.ratedUserFullName.orEmpty(), rating.value, label(rating.value), name(rating.ratingUser, ""), rating.comment.orEmpty()
            )
            else -> TimelineRegularRatingItem(
                name(rated, rating.ratedUserFullName), rated?.thumbnailUrl.orEmpty(), rating.value, label(rating.value),
                rating.companyName ?: rating.profile?.company?.name.orEmpty(), name(rating.ratingUser, ""), rating.comment.orEmpty()
            )
        }
    }

    /**
     * A null or blank full name, such as "  ", gives the fallback, and a null fallback gives an
     * empty string.
     */
    private fun name(user: User?, fallback: String?): String = user?.fullName?.takeIf { it.isNotBlank() } ?: fallback.orEmpty()

    /**
     * Rounds to the nearest whole value, clamps it to 1..size and subtracts one to get the index.
     * With five labels, 3.5 → 4 → index 3, 0.0 → 1 → index 0, and 7.2 → 5 → index 4. An empty
     * array makes coerceIn throw.
     */
    private fun label(value: Double) = ratingLabels[Math.round(value).toInt().coerceIn(1, ratingLabels.size) - 1]
}
