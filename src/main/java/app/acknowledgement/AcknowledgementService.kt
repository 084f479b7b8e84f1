package app.acknowledgement

import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.HomeConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface
import com.welmelio.guudjob.android.restV1.mapper.HomeConfigurationMapper
import failure.FailureType as GeofenceStatus

/**
 * Loads the signed-in user's home configuration (restV1 home configuration): set both actions,
 * then execute(). Every failure reaches the error action as its FailureType.
 */
class AcknowledgementService {

    private var successAction: (HomeConfiguration) -> Unit = {}
    private var errorAction: (GeofenceStatus) -> Unit = {}

    fun onSuccess(action: (HomeConfiguration) -> Unit): AcknowledgementService {
        successAction = action
        return this
    }

    fun onError(action: (GeofenceStatus) -> Unit): AcknowledgementService {
        errorAction = action
        return this
    }

    fun execute() {
        RestServices.getInstance().getHomeConfiguration(object : IHomeConfigurationInterface {
            override fun onSuccess(configuration: HomeConfigurationEntity) {
                successAction(HomeConfigurationMapper().transform(configuration))
            }

            override fun onNetworkFailure() = errorAction(GeofenceStatus.NETWORK)
            override fun onAuthenticationFailure() = errorAction(GeofenceStatus.AUTHENTICATION)
            override fun onForbiddenFailure() = errorAction(GeofenceStatus.FORBIDDEN)
            override fun onUserBanned() = errorAction(GeofenceStatus.BANNED)
            override fun onUserNoLongerExists() = errorAction(GeofenceStatus.USER_NO_LONGER_EXISTS)
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                errorAction(GeofenceStatus.AUTHENTICATION)

            override fun onUnknownFailure(ex: Exception?) {
                ex?.let { CrashLogger.logError(javaClass.simpleName, it) }
                errorAction(GeofenceStatus.UNKNOWN)
            }
        })
    }
}
