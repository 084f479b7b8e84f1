/*
 * Loads an acknowledgement for the shared rating detail presenter, turning repository results into
 * the base class's success and failure handlers.
 */
package app.rating.acknowledgement

import android.content.Context
import app.acknowledgement.AcknowledgementRepository
import failure.FailureType as GeofenceStatus
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter

class AcknowledgementDetailPresenter(context: Context, ratingId: String) :
  RatingDetailPresenter(context, ratingId) {

  /**
   * Null until a rating has loaded, or when the loaded rating is not an acknowledgement.
   */
  val acknowledgement: Acknowledgement?
    get() = rating as? Acknowledgement

  override fun loadRating(ratingId: String) {
    AcknowledgementRepository().fetchAcknowledgement(ratingId, object : AcknowledgementRepository.FetchAckCallback {
      // Each failure type goes to its matching base handler, for example NETWORK to
      // onNetworkFailure.
      override fun onError(type: GeofenceStatus) {
        when (type) {
          GeofenceStatus.UNKNOWN -> onUnknownFailure()
          GeofenceStatus.AUTHENTICATION -> onAuthenticationFailure()
          GeofenceStatus.FORBIDDEN -> onForbiddenFailure()
          GeofenceStatus.BANNED -> onUserBanned()
          GeofenceStatus.NETWORK -> onNetworkFailure()
          GeofenceStatus.USER_NO_LONGER_EXISTS -> onUserNoLongerExists()
        }
      }

      // The configuration may be null and is passed on unchanged.
      override fun onLoaded(acknowledgement: Acknowledgement, configuration: RatingDetailConfiguration?) {
        onRatingLoaded(acknowledgement, configuration)
      }
    })
  }

}
