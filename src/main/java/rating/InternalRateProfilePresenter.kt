/*
 * Starts the internal can-rate request on construction, routing the reply through
 * CanRatePresenterCallback to RatingPresenter.
 */
package rating

import com.welmelio.guudjob.android.restV1.RestServices

class InternalRateProfilePresenter(profileId: String) : RatingPresenter(profileId) {

    init {
        this.requestInternalRate(profileId)
    }

    protected fun requestInternalRate(profileId: String) {
        RestServices.getInstance()
            .canInternalRateProfile(profileId, CanRatePresenterCallback(this))
    }
}
