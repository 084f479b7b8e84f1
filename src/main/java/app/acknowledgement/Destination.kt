package app.acknowledgement

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IInternalInvitationInterface
import failure.FailureType

/**
 * Sends an internal invitation: the signed-in user rates a coworker (value and comment) and the
 * coworker is invited. The request runs on execute(); success hands on the points earned.
 */
class Destination {

    fun send(userId: String, rating: Int, comment: String) = Request(userId, rating, comment)

    class Request(private val userId: String, private val rating: Int, private val comment: String) {
        private var success: (Int) -> Unit = {}
        private var failure: (FailureType) -> Unit = {}

        fun onSuccess(block: (Int) -> Unit) = apply { success = block }

        fun onFailure(block: (FailureType) -> Unit) = apply { failure = block }

        fun execute() {
            RestServices.getInstance().inviteUser(userId, rating, comment, object : IInternalInvitationInterface {
                override fun onSuccess(earnedPoints: Int) = success(earnedPoints)
                override fun onNetworkFailure() = failure(FailureType.NETWORK)
                override fun onAuthenticationFailure() = failure(FailureType.AUTHENTICATION)
                override fun onForbiddenFailure() = failure(FailureType.FORBIDDEN)
                override fun onUserBanned() = failure(FailureType.BANNED)
                override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = failure(FailureType.AUTHENTICATION)
                override fun onUserNoLongerExists() = failure(FailureType.USER_NO_LONGER_EXISTS)
                override fun onUnknownFailure(ex: Exception?) = failure(FailureType.UNKNOWN)
            })
        }
    }
}
