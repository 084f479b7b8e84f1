/*
 * Wraps the REST acknowledgement calls: single fetch, creation, paged lists, the timeline and
 * likes. Entities become models, and REST failures become GeofenceStatus values. The private
 * BaseAckCallback supplies the shared failure methods, so each anonymous REST listener only adds
 * its onSuccess. Timeline and like requests are returned as small builders: the caller registers
 * listeners and then calls execute, which is what sends the request.
 */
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
import com.welmelio.guudjob.android.restV1.interfaces.ILikeRatingInterface
import com.welmelio.guudjob.android.restV1.interfaces.ITimelineInterface
import com.welmelio.guudjob.android.restV1.entity.TimelineItemEntity
import com.welmelio.guudjob.android.models.GenericRating
import app.repository.RatingRepository
import com.welmelio.guudjob.android.restV1.mapper.RatingDetailConfigurationMapper
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.android.restV1.mapper.RoleEntityMapper

class AcknowledgementRepository {

    private val logTag = this.javaClass.simpleName
    /**
     * Used only by createAcknowledgement to turn the model role into its data form, and created on
     * first use.
     */
    private val roleMapper by lazy { RoleEntityMapper() }

    fun fetchAcknowledgement(ackId: String, callback: FetchAckCallback) {
        // The listener extends BaseAckCallback with the same callback, so every REST failure ends
        // in callback.onError.
        RestServices.getInstance().getAcknowledgement(ackId, object : BaseAckCallback(callback), IAcknowledgementInterface {
            override fun onSuccess(acknowledgement: AcknowledgementEntity, config: RatingDetailConfigurationEntity?) {
                try {
                    // The cast fails when transformAcknowledgement returns another rating type;
                    // that, like any mapper error, is caught below and reported as UNKNOWN. A null
                    // config is passed on as null instead of being mapped.
                    callback.onLoaded(
                        RatingMapper.transformAcknowledgement(acknowledgement) as Acknowledgement,
                        if (config == null) null else RatingDetailConfigurationMapper().transform(config, 0)
                    )
                } catch (e: Exception) {
                    CrashLogger.logError(javaClass.simpleName, e)
                    // Goes through BaseAckCallback, which ends in callback.onError(UNKNOWN).
                    super.onUnknownFailure(null)
                }
            }
        })
    }

    /**
     * Throws before the create request is sent when the profile id, role, reason id or comment is
     * missing. Arguments are checked left to right, so if both profile and comment are null the
     * message is "profile is null".
     */
    @Throws(Exception::class)
    fun createAcknowledgement(acknowledgement: Acknowledgement, callback: CreateAckCallback) {
        RestServices.getInstance().createAcknowledgement(
            acknowledgement.profile?.id ?: throw Exception("profile is null"),
            acknowledgement.role?.let { roleMapper.transformToData(it) } ?: throw Exception("role is null"),
            acknowledgement.reason?.id ?: throw Exception("reason is null"),
            acknowledgement.comment ?: throw Exception("comment is null"),
            object : BaseAckCallback(callback), ICreateAckInterface {
                override fun onSuccess(ack: AcknowledgementEntity, internal: InternalRecognitionSurveyEntity?) {
                    // The id, the main company and that company's id are required. The first one
                    // found missing is logged and ends the call with UNKNOWN, and onCreated is not
                    // called.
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
                    // The remaining count is optional: a missing value is only logged, and
                    // onCreated still runs with 0.
                    val left = ack.internalRecognitionsLeft
                    if (left == null) {
                        CrashLogger.logError(logTag, Exception("missing acks left"))
                    }
                    // internal may be null and is handed to toSurvey as is.
                    callback.onCreated(id, InternalRecognitionSurveyMapper().toSurvey(internal), companyId, left ?: 0)
                }
            }
        )
    }

    /** The acknowledgements a profile received, page by page, for its summary. */
    fun fetchAcknowledgements(profileId: String, page: Int, skipCache: Boolean, listener: RatingRepository.RatingsListener) {
        // The response goes through acknowledgementsCallback, which gets both the listener and its
        // onRatingsLoaded.
        RestServices.getInstance().getAcknowledgements(profileId, page, acknowledgementsCallback(listener, listener::onRatingsLoaded))
    }

    /** The acknowledgements a user gave, page by page (GET v1/users/{id}/internal_recognitions). */
    fun loadUserRatings(userId: String, page: Int, skipCache: Boolean, callback: RatingsLoader.Callback) {
        // The lambda reorders the values: it receives (ratings, total, next) and calls
        // onRatingsLoaded(ratings, next, total).
        RestServices.getInstance().getUserAcknowledgements(userId, page,
            acknowledgementsCallback(callback) { ratings, total, next -> callback.onRatingsLoaded(ratings, next, total) })
    }

    /** One page of the general timeline (GET v1/timeline): ratings and acknowledgements, newest first. */
    fun getPage(page: Int) = PageRequest(page)

    /** A timeline page request: the page's ratings and the next page (null after the last), or the failure. */
    class PageRequest internal constructor(private val page: Int) {
        // No-op defaults mean that calling execute without onSuccess or onError silently drops
        // that outcome.
        private var successListener: (List<GenericRating>, Int?) -> Unit = { _, _ -> }
        private var failureListener: (GeofenceStatus) -> Unit = {}

        // Returns this so calls chain, as in getPage(2).onSuccess { ... }.onError { ...
        // }.execute().
        fun onSuccess(listener: (List<GenericRating>, Int?) -> Unit) = apply { successListener = listener }

        fun onError(listener: (GeofenceStatus) -> Unit) = apply { failureListener = listener }

        // Nothing is sent until this runs, and each call sends a new timeline request for the same
        // page.
        fun execute() {
            // Adapts failureListener to the AckErrorCallback that BaseAckCallback needs.
            val errors = object : AckErrorCallback {
                override fun onError(status: GeofenceStatus) = failureListener(status)
            }
            RestServices.getInstance().getTimeline(page, object : BaseAckCallback(errors), ITimelineInterface {
                // Items that map to no rating are dropped, so a page can hold fewer ratings than
                // items, or none, while nextPage still points onward.
                override fun onSuccess(timelineItems: List<TimelineItemEntity>, nextPage: Int?) =
                    successListener(timelineItems.mapNotNull(::toRating), nextPage)
            })
        }

        // Tries voidRate, then rate, then internalRecognition, and the first field that is present
        // and maps to a non-null rating wins. For example, an item with both rate and
        // internalRecognition yields the rate. If transformRegularRatings returns an empty list,
        // the item falls through to the acknowledgement.
        private fun toRating(item: TimelineItemEntity): GenericRating? = try {
            item.voidRate?.let { RatingMapper.transformOpenRating(it) }
                ?: item.rate?.let { RatingMapper.transformRegularRatings(listOf(it)).firstOrNull() }
                ?: item.internalRecognition?.let { RatingMapper.transformAcknowledgement(it) }
        } catch (e: Exception) {
            // A mapping error loses only this item; the rest of the page is still delivered.
            CrashLogger.logError(AcknowledgementRepository::class.java.simpleName, e)
            null
        }
    }

    // Likes: fetch* likes the rating, change* takes the user's like (likeId) away again.
    fun fetchAck(id: String) = like("internal_recognitions", id)
    fun changeAck(id: String, likeId: String) = unlike(likeId)
    fun fetchProduct(id: String) = like("void_rates", id)
    fun changeProduct(id: String, likeId: String) = unlike(likeId)
    fun fetchRating(id: String) = like("rates", id)
    fun changeRating(id: String, likeId: String) = unlike(likeId)
    fun fetchShop(id: String) = like("internal_rates", id)
    fun changeShop(id: String, likeId: String) = unlike(likeId)

    /**
     * The request lambda is stored, not run: the like or unlike is sent only when
     * StatusCall.execute is called.
     */
    private fun like(ratingType: String, id: String) = StatusCall { RestServices.getInstance().likeRating(ratingType, id, 1, it) }

    private fun unlike(likeId: String) = StatusCall { RestServices.getInstance().unlikeRating(likeId, it) }

    /** One like request: the new count and the user's like id (null once un-liked), or the failure. */
    class StatusCall internal constructor(private val request: (ILikeRatingInterface) -> Unit) {
        /**
         * No-op defaults, as in PageRequest, so an unset listener drops its outcome.
         */
        private var statusListener: (Int, String?) -> Unit = { _, _ -> }
        private var failureListener: (GeofenceStatus) -> Unit = {}

        fun onStatusChange(listener: (Int, String?) -> Unit) = apply { statusListener = listener }

        /**
         * Sets the failure listener; the success values go to onStatusChange.
         */
        fun onResult(listener: (GeofenceStatus) -> Unit) = apply { failureListener = listener }

        fun execute() {
            val errors = object : AckErrorCallback {
                override fun onError(status: GeofenceStatus) = failureListener(status)
            }
            request(object : BaseAckCallback(errors), ILikeRatingInterface {
                // The REST order (myLikeId, likesCount) is swapped to (count, likeId) for the
                // listener.
                override fun onSuccess(myLikeId: String?, likesCount: Int) = statusListener(likesCount, myLikeId)
            })
        }
    }

    // Maps the shared REST failure callbacks to an error status.
    private abstract class BaseAckCallback(private val callback: AckErrorCallback) {

        /**
         * Each failure method reports exactly one status through the wrapped callback.
         */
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
         * Mail confirmation is reported like an authentication failure, and its user id, email and
         * tokens are dropped.
         */
        fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            callback.onError(GeofenceStatus.AUTHENTICATION)
        }
    }

    /**
     * The failure half shared by FetchAckCallback and CreateAckCallback, and built from lambdas by
     * PageRequest and StatusCall.
     */
    interface AckErrorCallback {
        fun onError(status: GeofenceStatus)
    }

    interface FetchAckCallback : AckErrorCallback {
        fun onLoaded(ack: Acknowledgement, config: RatingDetailConfiguration?)
    }

    interface CreateAckCallback : AckErrorCallback {
        /**
         * mainCompanyId and internalRecognitionsLeft are always set; internalSurvey is whatever
         * toSurvey returns for a possibly null entity.
         */
        fun onCreated(id: String, internalSurvey: Survey?, mainCompanyId: String, internalRecognitionsLeft: Int)
    }
}
