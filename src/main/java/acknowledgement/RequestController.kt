/*
 * Fetches the edit-user info for a user id and delivers either the mapped EditUserInfo or a
 * FailureType to actions stored on the controller. Both actions start as no-ops. Each fetch uses
 * whichever actions are stored when its response arrives, so set them before the answer comes
 * back.
 */
package acknowledgement

import callbacks.ErrorCallback
import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.EditUserInfoEntity
import com.welmelio.guudjob.android.restV1.interfaces.IEditUserInfoInterface
import com.welmelio.guudjob.android.restV1.mapper.EditUserInfoMapper
import failure.FailureType

/**
 * Loads the user to edit (restV1 edit user info). The actions set last receive the result of each fetch.
 */
class RequestController {

    private var successAction: (EditUserInfo) -> Unit = {}
    private var failureAction: (FailureType) -> Unit = {}

    fun onSuccess(action: (EditUserInfo) -> Unit) {
        successAction = action
    }

    fun onFailure(action: (FailureType) -> Unit) {
        failureAction = action
    }

    fun fetch(userId: String) {
        // The failure lambda reads failureAction at call time rather than capturing its current
        // value, so an onFailure set after fetch still receives this request's error.
        RestServices.getInstance().getEditUserInfo(userId, object : ErrorCallback({ failureAction(it) }, RequestController::class.java.simpleName), IEditUserInfoInterface {
            override fun onSuccess(user: EditUserInfoEntity) {
                // A mapping exception goes to onUnknownFailure from the ErrorCallback base, so it
                // does not escape the callback, and successAction runs only with a fully mapped
                // model.
                val info = try {
                    EditUserInfoMapper().transform(user)
                } catch (e: Exception) {
                    return onUnknownFailure(e)
                }
                successAction(info)
            }

        })
    }
}
