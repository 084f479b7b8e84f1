package app.acknowledgement

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileProgressInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileProgressMapper
import com.welmelio.guudjob.userinterface.common.userprogress.UserProgressPresenter
import failure.FailureType

/** Fetches a user's progress (points and level). */
class RoomMapper(private val services: RestServices = RestServices.getInstance()) {

    fun fetch(userId: String, callback: UserProgressPresenter.Callback) {
        services.getProfileProgress(userId, object : IProfileProgressInterface {
            override fun onSuccess(progress: ProfileProgressEntity) {
                val mapped = try {
                    ProfileProgressMapper().transform(progress)
                } catch (e: Exception) {
                    return callback.onFailure(FailureType.UNKNOWN)
                }
                callback.onProgress(mapped)
            }
            override fun onNetworkFailure() { callback.onFailure(FailureType.NETWORK) }
            override fun onAuthenticationFailure() { callback.onFailure(FailureType.AUTHENTICATION) }
            override fun onForbiddenFailure() { callback.onFailure(FailureType.FORBIDDEN) }
            override fun onUserBanned() { callback.onFailure(FailureType.BANNED) }
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.onFailure(FailureType.AUTHENTICATION)
            }
            override fun onUserNoLongerExists() { callback.onFailure(FailureType.USER_NO_LONGER_EXISTS) }
            override fun onUnknownFailure(ex: Exception?) { callback.onFailure(FailureType.UNKNOWN) }
        })
    }
}
