/*
 * Starts the can-acknowledge request as soon as it is constructed, routing the reply through
 * CanRatePresenterCallback to RatingPresenter.
 */
package rating

import com.welmelio.guudjob.android.restV1.RestServices

class AcknowledgeProfilePresenter(profileId: String) : RatingPresenter(profileId) {

    init {
        this.requestAcknowledge(profileId)
    }

    protected fun requestAcknowledge(profileId: String) {
        RestServices.getInstance()
            .canAcknowledgeProfile(profileId, CanRatePresenterCallback(this))
    }
}
