/*
 * Requests one open rating and maps it and its configuration for a
 * RatingRepository.RatingListener. The anonymous object implements IRestInterface by the listener,
 * so every restV1 failure goes straight to the listener itself.
 */
package app.acknowledgement

import app.logging.CrashLogger
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingDetailConfigurationMapper
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper

/** Loads one open rating (GET v1/void_rates/{id}) for the open-rating detail screen. */
class RatingLoader {

    fun load(ratingId: String, listener: RatingRepository.RatingListener) {
        RestServices.getInstance().getOpenRating(ratingId, object : IOpenRatingInterface, IRestInterface by listener {
            override fun onSuccess(voidRate: OpenRatingEntity, voidRateConfiguration: RatingDetailConfigurationEntity) {
                // A mapping exception is logged and turned into onUnexpectedError; the return
                // keeps onRatingLoaded from being called.
                val rating = try {
                    RatingMapper.transformOpenRating(voidRate)
                } catch (e: Exception) {
                    CrashLogger.logError(RatingLoader::class.java.simpleName, e)
                    listener.onUnexpectedError()
                    return
                }
                // The configuration is non-null in this interface, so it is always mapped and
                // passed on.
                listener.onRatingLoaded(rating, RatingDetailConfigurationMapper().transform(voidRateConfiguration, 0))
            }
        })
    }
}
