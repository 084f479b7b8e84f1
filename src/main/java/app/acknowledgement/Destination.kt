/*
 * send builds an invitation request, the caller attaches success and failure lambdas to it, and
 * only execute performs the call. Each Request holds its own lambdas, so separate sends never
 * share actions. Both lambdas start as no-ops.
 */
package app.acknowledgement

import callbacks.ErrorCallback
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

        // apply returns the Request, so onSuccess, onFailure and execute can chain.
        fun onSuccess(block: (Int) -> Unit) = apply { success = block }

        fun onFailure(block: (FailureType) -> Unit) = apply { failure = block }

        fun execute() {
            // The failure lambda reads the field at failure time, so it sees the latest onFailure.
            // This ErrorCallback is built without a tag.
            RestServices.getInstance().inviteUser(userId, rating, comment, object : ErrorCallback({ failure(it) }), IInternalInvitationInterface {
                override fun onSuccess(earnedPoints: Int) = success(earnedPoints)
            })
        }
    }
}
