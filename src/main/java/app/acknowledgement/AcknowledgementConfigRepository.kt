/*
 * Fetches the acknowledgement configuration for one profile and passes the caller either the
 * mapped model or a single failure status. The REST layer reports through its listener interface,
 * and each of its outcomes becomes one call on ConfigCallback. Mapping errors are logged and
 * reported as UNKNOWN.
 */
package app.acknowledgement

import failure.FailureType as GeofenceStatus
import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.AcknowledgementConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementConfigurationInterface
import com.welmelio.guudjob.android.restV1.mapper.AcknowledgementConfigurationMapper

class AcknowledgementConfigRepository {

    /**
     * Created on the first successful response and reused for later fetches through this
     * repository.
     */
    private val mapper by lazy { AcknowledgementConfigurationMapper() }

    fun fetchConfiguration(profileId: String, callback: ConfigCallback) {
        RestServices.getInstance().getAcknowledgementConfiguration(profileId, object : IAcknowledgementConfigurationInterface {
            override fun onSuccess(configuration: AcknowledgementConfigurationEntity) {
                // Both the mapping and callback.onSuccess run inside the try. A malformed entity
                // therefore reaches the caller as UNKNOWN instead of an exception escaping the
                // REST listener. An exception thrown by the caller's own onSuccess also lands
                // here, so the caller may then get onError after onSuccess has started.
                try {
                    callback.onSuccess(mapper.transform(configuration))
                } catch (e: Exception) {
                    CrashLogger.logError(javaClass.simpleName, e)
                    callback.onError(GeofenceStatus.UNKNOWN)
                }
            }

            override fun onNetworkFailure() {
                callback.onError(GeofenceStatus.NETWORK)
            }

            override fun onAuthenticationFailure() {
                callback.onError(GeofenceStatus.AUTHENTICATION)
            }

            override fun onForbiddenFailure() {
                callback.onError(GeofenceStatus.FORBIDDEN)
            }

            override fun onUserNoLongerExists() {
                callback.onError(GeofenceStatus.USER_NO_LONGER_EXISTS)
            }

            override fun onUserBanned() {
                callback.onError(GeofenceStatus.BANNED)
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onError(GeofenceStatus.UNKNOWN)
            }

            // Mail confirmation is not handled here: the user id, email and tokens are dropped,
            // and the caller sees AUTHENTICATION.
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.onError(GeofenceStatus.AUTHENTICATION)
            }
        })
    }

    /**
     * The caller gets onSuccess with the mapped model or onError with one status, apart from the
     * overlap described above.
     */
    interface ConfigCallback {
        fun onSuccess(config: CreateAcknowledgementConfiguration)
        fun onError(status: GeofenceStatus)
    }
}
