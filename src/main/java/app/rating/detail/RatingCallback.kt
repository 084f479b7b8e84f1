/*
 * Passes a loaded rating and its detail configuration to the held RatingDetailPresenter. Errors
 * are only logged.
 */
package app.rating.detail

import app.acknowledgement.RatingRepository
import app.logging.CrashLogger
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration

class RatingCallback(presenter: RatingDetailPresenter): BasePresenterHolder(presenter), RatingRepository.RatingListener {

    /**
     * Nothing happens if the held reference is null or is not a RatingDetailPresenter.
     */
    override fun onRatingLoaded(rating: OpenRating, configuration: RatingDetailConfiguration) {
        with(getPresenter().get() as? RatingDetailPresenter) {
            this?.loadRating(rating, configuration)
        }
    }

    /**
     * This only logs through CrashLogger. The presenter is not called, so it gets no notice of the
     * error.
     */
    override fun onUnexpectedError() {
        CrashLogger.logError(TAG, Exception("this cannot happen"))
    }

    private companion object {
        private val TAG = RatingCallback::class.java.simpleName
    }
}
