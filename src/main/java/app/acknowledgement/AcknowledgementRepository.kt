package app.acknowledgement

import failure.FailureType as GeofenceStatus
import app.logging.CrashLogger
import app.mapper.InternalRecognitionSurveyMapper
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.AcknowledgementEntity
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementInterface
import com.welmelio.guudjob.android.restV1.interfaces.ICreateAckInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingDetailConfigurationMapper
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.android.restV1.mapper.RoleEntityMapper

class AcknowledgementRepository {

    private val logTag = this.javaClass.simpleName
    private val roleMapper by lazy { RoleEntityMapper() }

    fun fetchAcknowledgement(ackId: String, callback: FetchAckCallback) {
        // Failure callbacks come from BaseAckCallback, which reports them to the same callback.
        RestServices.getInstance().getAcknowledgement(ackId, object : BaseAckCallback(callback), IAcknowledgementInterface {
            override fun onSuccess(acknowledgement: AcknowledgementEntity, config: RatingDetailConfigurationEntity?) {
                // The cast and both mappers can throw; the failure is logged and reported as
                // UNKNOWN through the base handler.
                try {
                    callback.onLoaded(
                        RatingMapper.transformAcknowledgement(acknowledgement) as Acknowledgement,
                        if (config == null) null else RatingDetailConfigurationMapper().transform(config, 0)
                    )
                } catch (e: Exception) {
                    CrashLogger.logError(javaClass.simpleName, e)
                    super.onUnknownFailure(null)
                }
            }
        })
    }

    @Throws(Exception::class)
    fun createAcknowledgement(acknowledgement: Acknowledgement, callback: CreateAckCallback) {
        // Arguments are evaluated left to right, so role is checked before reason and comment. Any
        // null one throws before the request is sent, and the callback is never called.
        RestServices.getInstance().createAcknowledgement(
            acknowledgement.profile.id,
            acknowledgement.role?.let { roleMapper.transformToData(it) } ?: throw Exception("role is null"),
            acknowledgement.reason?.id ?: throw Exception("reason is null"),
            acknowledgement.comment ?: throw Exception("comment is null"),
            object : BaseAckCallback(callback), ICreateAckInterface {
                // Id, main company and its id are required; if any is missing it is logged,
                // UNKNOWN is reported and onCreated is not called.
                override fun onSuccess(ack: AcknowledgementEntity, internal: InternalRecognitionSurveyEntity?) {
                    val id = ack.id
                    if (id == null) {
                        CrashLogger.logError(logTag, Exception("missing id"))
                        callback.onError(GeofenceStatus.UNKNOWN)
                        return
                    }
                    val mainCompany = ack.mainCompany
                    if (mainCompany == null) {
                        CrashLogger.logError(logTag, Exception("missing main company"))
                        callback.onError(GeofenceStatus.UNKNOWN)
                        return
                    }
                    val companyId = mainCompany.id
                    if (companyId == null) {
                        CrashLogger.logError(logTag, Exception("missing main company id"))
                        callback.onError(GeofenceStatus.UNKNOWN)
                        return
                    }
                    // A missing count is only logged; creation is still reported, with 0
                    // recoveries left.
                    val left = ack.internalRecognitionsLeft
                    if (left == null) {
                        CrashLogger.logError(logTag, Exception("missing acks left"))
                    }
                    // internal may be null and goes to toSurvey as received.
                    callback.onCreated(id, InternalRecognitionSurveyMapper().toSurvey(internal), companyId, left ?: 0)
                }
            }
        )
    }

    // Maps the shared REST failure callbacks to an error status.
    private abstract class BaseAckCallback(private val callback: AckErrorCallback) {

        fun onUnknownFailure(e: Exception?) {
            callback.onError(GeofenceStatus.UNKNOWN)
        }

        fun onNetworkFailure() {
            callback.onError(GeofenceStatus.NETWORK)
        }

        fun onAuthenticationFailure() {
            callback.onError(GeofenceStatus.AUTHENTICATION)
        }

        fun onForbiddenFailure() {
            callback.onError(GeofenceStatus.FORBIDDEN)
        }

        fun onUserNoLongerExists() {
            callback.onError(GeofenceStatus.USER_NO_LONGER_EXISTS)
        }

        fun onUserBanned() {
            callback.onError(GeofenceStatus.BANNED)
        }

        /**
         * Tokens are ignored; needing mail confirmation counts as AUTHENTICATION.
         */
        fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            callback.onError(GeofenceStatus.AUTHENTICATION)
        }
    }

    /**
     * Shared error sink, so one BaseAckCallback serves both fetch and create callbacks.
     */
    interface AckErrorCallback {
        fun onError(status: GeofenceStatus)
    }

    interface FetchAckCallback : AckErrorCallback {
        fun onLoaded(ack: Acknowledgement, config: RatingDetailConfiguration?)
    }

    interface CreateAckCallback : AckErrorCallback {
        fun onCreated(id: String, internalSurvey: Survey, mainCompanyId: String, internalRecognitionsLeft: Int)
    }
}
