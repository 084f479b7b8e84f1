/*
 * Fetches one rating by id from either the regular or the internal endpoint, both answering with a
 * RatingDetailResponse, and hands the mapped rating and its optional configuration to the
 * Listener. The same internal flag picks both the endpoint and the mapper, so internal ratings
 * become InternalRating through toInternalRatings while regular ones go through RatingMapper.
 * Transport and HTTP failures are handled by AbstractCallback with the listener as its target.
 */
package app.acknowledgement

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.callbacks.AbstractCallback
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingDetailConfigurationMapper
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import retrofit.Callback
import retrofit.client.Response

/** Loads one regular or internal rating of a profile with its detail configuration (GET v1/rates/{id}, v1/internal_rates/{id}). */
class ProfileRatingLoader {

    /** Body of both calls; internal rates come in the regular rate's shape. */
    class RatingDetailResponse(val rate: RegularRatingEntity?, val rateConfiguration: RatingDetailConfigurationEntity?)

    interface Listener : IRestInterface {
        fun onRatingLoaded(rating: GenericRating, configuration: RatingDetailConfiguration?)
    }

    fun load(ratingId: String, internal: Boolean, listener: Listener) {
        val callback = object : AbstractCallback(listener), Callback<RatingDetailResponse> {
            override fun success(body: RatingDetailResponse?, response: Response?) {
                // A body without a rate ends as an unexpected error, and onRatingLoaded is not
                // called.
                val entity = body?.rate ?: return processUnexpectedError(Exception("missing rate"))
                // Both mappers work on lists, so the single entity is wrapped, and firstOrNull
                // turns an empty result into an unexpected error.
                val rating = (if (internal) toInternalRatings(listOf(entity)) else RatingMapper.transformRegularRatings(listOf(entity)))
                    .firstOrNull() ?: return processUnexpectedError(Exception("unreadable rate"))
                // The configuration is mapped only when present; otherwise the listener gets null.
                listener.onRatingLoaded(rating, body.rateConfiguration?.let { RatingDetailConfigurationMapper().transform(it, 0) })
            }
        }
        if (internal) RestServices.getInstance().getInternalRating(ratingId, callback)
        else RestServices.getInstance().getRegularRating(ratingId, callback)
    }
}
