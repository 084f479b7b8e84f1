/*
 * Starts the can-rate request on construction; the reply reaches RatingPresenter through
 * CanRatePresenterCallback.
 */
package rating

import com.welmelio.guudjob.android.restV1.RestServices

class RateProfilePresenter(profileId: String) : RatingPresenter(profileId) {

    init {
        this.requestRate(profileId)
    }

    protected fun requestRate(profileId: String) {
        RestServices.getInstance().canRateProfile(profileId, CanRatePresenterCallback(this))
    }
}
