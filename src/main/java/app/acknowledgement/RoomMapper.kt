/*
 * Requests a user's progress and hands the mapped result to a UserProgressPresenter.Callback; REST
 * failures reach callback.onFailure through ErrorCallback.
 */
package app.acknowledgement

import callbacks.ErrorCallback
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileProgressInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileProgressMapper
import com.welmelio.guudjob.userinterface.common.userprogress.UserProgressPresenter
import failure.FailureType

/** Fetches a user's progress (points and level). */
class RoomMapper(private val services: RestServices = RestServices.getInstance()) {

    fun fetch(userId: String, callback: UserProgressPresenter.Callback) {
        services.getProfileProgress(userId, object : ErrorCallback(callback::onFailure), IProfileProgressInterface {
            override fun onSuccess(progress: ProfileProgressEntity) {
                // A mapping exception becomes FailureType.UNKNOWN, without the exception itself,
                // and the return skips onProgress.
                val mapped = try {
                    ProfileProgressMapper().transform(progress)
                } catch (e: Exception) {
                    return callback.onFailure(FailureType.UNKNOWN)
                }
                callback.onProgress(mapped)
            }
        })
    }
}
