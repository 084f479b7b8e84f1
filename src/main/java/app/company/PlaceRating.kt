/*
 * Sends a rating for a place by forwarding to createPlaceOpenRating with the whole Place object,
 * which must be assigned first; the optional location pair is split into two values, both null
 * when absent.
 */
package app.company

import com.welmelio.guudjob.android.models.Place
import com.welmelio.guudjob.android.restV1.RestServices
import rating.RatingViewModel

class PlaceRating : RatingViewModel() {

    lateinit var place: Place

    override fun sendRating(
        services: RestServices,
        ratedUserName: String,
        rating: Int,
        comment: String,
        location: Pair<Double, Double>?
    ) = services.createPlaceOpenRating(
        ratedUserName,
        comment,
        rating,
        place,
        location?.first,
        location?.second,
        this
    )
}
