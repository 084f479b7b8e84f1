/*
 * Requests a page of notifications and converts each server entity into a typed UserNotification
 * chosen by its numeric type. It delivers the list or a failure through a LoadCallback. Every
 * delivery passes through deliver, which checks the shared cancelled flag. That flag is only ever
 * set and never reset, so after cancel this loader stays silent for the running load and for any
 * later load. An entry that fails to convert is logged and dropped instead of failing the whole
 * page.
 */
package app.acknowledgement

import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.notification.*
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.callbacks.AbstractCallback
import com.welmelio.guudjob.android.restV1.entity.*
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper
import com.welmelio.guudjob.android.restV1.mapper.SimpleSurveyMapper
import com.welmelio.guudjob.android.restV1.mapper.UserMapper
import com.welmelio.guudjob.android.restV1.responses.PaginationResponse
import com.welmelio.guudjob.data.network.response.SurveyBlockEntity
import retrofit.Callback
import retrofit.client.Response

/**
 * Loads one page of the signed-in user's notifications. After cancel() the running request's
 * result is dropped.
 */
class NotificationsLoader {

    @Volatile
    private var cancelled = false

    fun load(page: Int, callback: LoadCallback) {
        // Only a network failure keeps its own callback; every other REST failure becomes
        // onGenericError.
        val failures = object : IRestInterface {
            override fun onNetworkFailure() = deliver { callback.notifyNetworkFailure() }
            override fun onAuthenticationFailure() = deliver { callback.onGenericError() }
            override fun onForbiddenFailure() = deliver { callback.onGenericError() }
            override fun onUserBanned() = deliver { callback.onGenericError() }
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                deliver { callback.onGenericError() }
            override fun onUserNoLongerExists() = deliver { callback.onGenericError() }
            override fun onUnknownFailure(ex: Exception?) = deliver { callback.onGenericError() }
        }
        // The failures object is handed to AbstractCallback, while success is handled below.
        RestServices.getInstance().getNotifications(page, object : AbstractCallback(failures), Callback<NotificationsResponse> {
            override fun success(response: NotificationsResponse?, retrofitResponse: Response?) {
                // A body without a notifications node goes to processUnexpectedError, but an empty
                // list still succeeds with no notifications.
                val entities = response?.notifications ?: return processUnexpectedError(Exception("no notifications node received"))
                // mapNotNull drops the entries that transform rejects. For example, a page of
                // three entries where one has type 99 delivers two notifications.
                deliver { callback.onSuccess(entities.mapNotNull { transform(it) }) }
            }
        })
    }

    fun cancel() {
        cancelled = true
    }

    private fun deliver(action: () -> Unit) {
        if (!cancelled) action()
    }

    /** Null for a type this app does not know or an entry lacking what its type needs. */
    private fun transform(e: NotificationEntity): UserNotification? = try {
        // These helpers run only when a type needs them, so the !! checks apply only to the fields
        // that this type requires.
        fun user() = UserMapper.transform(e.user!!)
        fun company() = CompanyMapper().transform(e.company!!)
        fun rating() = GenericRating().apply { id = e.ratingId!! }
        fun survey() = SimpleSurveyMapper().transform(e.survey!!)
        // Prefers userFullName and falls back to senderName. Both may be null.
        val name = e.userFullName ?: e.senderName
        // A null or unlisted type reaches else and yields null.
        when (e.notificationType) {
            1 -> RegularRatingUserNotification(e.ratingId, name) // regular_rating
            2 -> AlmostNextLevelNotification() // almost_next_level
            3 -> InternalPrivateReRatingNotification() // internal_private_re_rating
            4 -> InternalPrivateRatingNotification() // internal_private_rating
            5 -> InternalReRatingNotification(name) // internal_re_rating
            6 -> InternalRatingNotification(name) // internal_rating
            7 -> ReplyToRatingUserNotification(e.ratingId, e.responseUserName) // reply_to_rating
            8 -> UpdateRatingUserNotification(name) // update_rating
            9 -> NewChatUserNotification(name, e.chatId) // new_chat
            10 -> NegativeRatingToEmployeeNotification(e.companyName, e.ratedUserName, e.ratingId) // negative_rating_to_employee
            11 -> CompanyRepliedToRatingNotification(e.companyName, e.ratingId) // company_replied_to_rating
            12 -> WeeklySummaryNotification() // weekly_summary
            13 -> RegularRatingLikedNotification(rating(), user()) // regular_rating_liked
            14 -> OpenRatingLikedNotification(rating(), user()) // open_rating_liked
            15 -> InternalRatingLikedNotification(rating(), user()) // internal_rating_liked
            16 -> InternalInvitationReceivedNotification(user()) // internal_invitation_received
            17 -> AcknowledgementReceivedNotification(user(), Acknowledgement().apply { id = e.ratingId!! }) // acknowledgement_received
            18 -> AckLikedNotification(rating(), user()) // ack_liked
            19 -> AckRepliedNotification(rating(), user()) // ack_replied
            20 -> OpenRatingSentNotification(rating(), user()) // open_rating_sent
            // A missing acksRemaining counts as 0.
            21 -> AckLeftFirstNotification(company(), e.acksRemaining ?: 0) // ack_left_first
            22 -> AckLeftSecondNotification(company(), e.acksRemaining ?: 0) // ack_left_second
            23 -> PerformanceSurveyAboutYouNotification(user(), e.externalLink!!) // performance_survey_about_you
            24 -> PerformanceSurveyAvailableNotification(survey(), company()) // performance_survey_available
            25 -> PeerReceivedInternalRecognitionNotification(user(), company(), rating()) // peer_received_internal_recognition
            26 -> PerformanceSurveyNewPeriodNotification(survey(), company()) // performance_survey_new_period
            27 -> PerformanceSurvey15DaysLeftNotification(survey(), company()) // performance_survey_15_days_left
            28 -> SomeoneCompletedSelfEvaluationNotification(user(), survey(), e.externalLink!!) // someone_completed_self_evaluation
            // This type passes the raw entities through without mapping them.
            29 -> ReceivedPushSurveyNotification(e.survey!!, e.profile!!, e.blocks.orEmpty()) // received_push_survey
            30 -> VotedOnIdeaNotification(e.idea!!, user()) // voted_on_idea
            31 -> CommentedOnIdeaNotification(e.idea!!, user()) // commented_on_idea
            // Throws when both name sources are null, so the entry is dropped.
            32 -> NewIdeaCreatedNotification(e.idea!!, name!!, e.imageUrl.orEmpty()) // new_idea_created
            33 -> AdminSubmittedIdeaNotification(e.idea!!, e.companyName!!, e.imageUrl.orEmpty()) // admin_submitted_idea
            34 -> NewRoomNotification(e.room!!, e.imageUrl.orEmpty()) // new_room
            35 -> EmployeeTrainingAvailableNotification(e.training!!, e.imageUrl.orEmpty()) // employee_training_available
            36 -> EmployeeWasEvaluatedNotification(e.survey!!, e.user!!, e.externalLink!!, e.imageUrl.orEmpty()) // employee_was_evaluated
            37 -> EvaluationResultsReadyNotification(e.survey!!, e.externalLink!!) // evaluation_results_ready
            38 -> PerformanceSurveyCreatedWithLinkNotification(survey(), company()) // performance_survey_created_with_link
            39 -> PerformanceSurveyEndPeriodWithLinkNotification(survey(), company()) // performance_survey_end_period_with_link
            40 -> PerformanceSurveyStartPeriodWithLinkNotification(survey(), company()) // performance_survey_start_period_with_link
            else -> null
        }?.apply {
            isRead = e.read ?: false
            if (getSenderName() == null) setSenderName(e.senderName)
            if (getImageUrl() == null) setImageUrl(e.imageUrl)
        }
    } catch (ex: Exception) {
        CrashLogger.logError(javaClass.simpleName, ex)
        null
    }

    interface LoadCallback {
        fun notifyNetworkFailure()
        fun onGenericError()
        fun onSuccess(notifications: List<@JvmSuppressWildcards UserNotification>)
    }
}

/** One page of notifications, newest first. */
class NotificationsResponse(val notifications: List<NotificationEntity>?) : PaginationResponse()

/**
 * A notification as the server sends it: notification_type (the numbers in transform) tells which of
 * the other fields it carries.
 */
class NotificationEntity(
    val notificationType: Int?,
    val read: Boolean?,
    val senderName: String?,
    val imageUrl: String?,
    val user: UserEntity?,
    val company: CompanyEntity?,
    val companyName: String?,
    val ratingId: String?,
    val ratedUserName: String?,
    val responseUserName: String?,
    val userFullName: String?,
    val chatId: String?,
    val acksRemaining: Int?,
    val idea: IdeaEntity?,
    val training: SimpleTrainingEntity?,
    val survey: SimpleSurveyEntity?,
    val profile: ProfileEntity?,
    val blocks: List<SurveyBlockEntity>?,
    val room: CommunicationRoomEntity?,
    val externalLink: String?
)
