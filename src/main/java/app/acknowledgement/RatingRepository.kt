/*
 * Holds only the listener contract that RatingLoader reports to; the class itself has no state or
 * behaviour.
 */
package app.acknowledgement

import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface

/** Names what RatingLoader hands back: one open rating with its detail configuration. */
class RatingRepository {

    /** REST failures arrive through IRestInterface; a body that cannot be read through onUnexpectedError. */
    interface RatingListener : IRestInterface {
        /**
         * RatingLoader calls this at most once per load, and only after both the rating and its
         * configuration have mapped.
         */
        fun onRatingLoaded(rating: OpenRating, configuration: RatingDetailConfiguration)

        fun onUnexpectedError()
    }
}
