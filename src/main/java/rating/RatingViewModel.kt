/*
 * Keeps the state of the open-rating screen and turns the outcome of the create request into
 * events. createRating validates the input and hands the request to the subclass's sendRating. A
 * success queues the screens to show, and each failure emits one RatingEvent. The screen drives
 * the queue by calling onNextStepFinished after each step until CloseEvent.
 */
package rating

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.models.Question
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICreateOpenRatingInterface
import com.welmelio.guudjob.android.restV1.mapper.ExternalRatingProviderMapper
import com.welmelio.guudjob.userinterface.rating.creation.open.Validator

/**
 * State of the open-rating screen: the rated name and value, the last location, and the steps shown
 * after the rating is created. It is the REST callback of its own create request.
 */
abstract class RatingViewModel : ViewModel(), ICreateOpenRatingInterface {

    data class RatingState(val name: String?, val rating: Int?)

    val state = MutableLiveData(RatingState(null, null))

    private val uiEvent = MutableLiveData<UiEvent>()
    val event: LiveData<UiEvent> get() = uiEvent

    private val ratingEvents = MutableLiveData<RatingEvent?>()
    val ratingEvent: LiveData<RatingEvent?> get() = ratingEvents

    /**
     * Null until updateLocation is first called, so a rating sent before that carries no location.
     */
    var location: Pair<Double, Double>? = null
        private set

    /** The company the created rating was filed under; the screen hands it back to its caller. */
    var createdCompanyId: String? = null
        private set

    /** Screens still to show after the rating was created; the last one closes. */
    private val nextSteps = ArrayDeque<UiEvent>()

    abstract fun sendRating(
        services: RestServices,
        ratedUserName: String,
        rating: Int,
        comment: String,
        location: Pair<Double, Double>?
    )

    fun updateLocation(location: Pair<Double, Double>) {
        this.location = location
    }

    /** Throws Validator.TooShortCommentException / MissingRatingException for invalid input. */
    fun createRating(comment: String) {
        val current = state.value ?: RatingState(null, null)
        // Validation runs before the loading event, so invalid input throws without ever showing
        // progress.
        Validator().validate(comment, current.rating)
        uiEvent.value = ShowLoadingEvent
        // A missing name is sent as an empty string. The rating!! relies on validate having
        // already rejected a missing rating.
        sendRating(RestServices.getInstance(), current.name ?: "", current.rating!!, comment, location)
    }

    fun onNextStepFinished() {
        // An empty queue ends the flow with CloseEvent.
        uiEvent.value = nextSteps.removeFirstOrNull() ?: CloseEvent
    }

    override fun onSuccess(voidRate: OpenRatingEntity) {
        uiEvent.value = HideLoadingEvent
        createdCompanyId = voidRate.createdCompanyId
        // Clearing first stops steps left over from an earlier success from replaying.
        nextSteps.clear()
        val points = voidRate.earnedPoints ?: 0
        val provider = voidRate.externalRatingProvider?.let { ExternalRatingProviderMapper().transform(it) }
        // Example: two questions, no provider and canShowCreateProfile true queue questions,
        // success and profile. This call emits the questions, and three later onNextStepFinished
        // calls emit success, profile, then CloseEvent. An empty question list adds no step, and a
        // missing id becomes an empty string.
        voidRate.questions?.takeIf { it.isNotEmpty() }?.let { nextSteps.add(OpenQuestionsEvent(voidRate.id ?: "", it)) }
        // A provider's success screen takes the place of the plain one. The plain screen's name
        // falls back from the response to the state, then to an empty string.
        nextSteps.add(provider?.let { OpenProviderSuccessEvent(points, it) }
            ?: OpenSuccessEvent(points, voidRate.ratedUserName ?: state.value?.name ?: ""))
        if (voidRate.canShowCreateProfile == true) nextSteps.add(OpenProfileEvent)
        onNextStepFinished()
    }

    /**
     * Setting the event and then null delivers it at once to active observers. An observer that
     * subscribes later sees only null, so a failure is never replayed.
     */
    private fun fail(event: RatingEvent) {
        uiEvent.value = HideLoadingEvent
        ratingEvents.value = event
        ratingEvents.value = null
    }

    override fun onMaxNumberOfRatingsExceeded() = fail(MaxRatingsEvent)
    override fun onNetworkFailure() = fail(NetworkErrorEvent)
    override fun onAuthenticationFailure() = fail(NotLoggedInEvent)
    override fun onForbiddenFailure() = fail(PermissionDeniedEvent)
    override fun onUserBanned() = fail(BannedEvent)
    /**
     * A vanished user and an unconfirmed mail both report NotLoggedInEvent, like an authentication
     * failure.
     */
    override fun onUserNoLongerExists() = fail(NotLoggedInEvent)
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = fail(NotLoggedInEvent)
    override fun onUnknownFailure(ex: Exception?) = fail(GenericErrorEvent)
}

/** What the open-rating screen shows next. */
sealed class UiEvent
object ShowLoadingEvent : UiEvent()
object HideLoadingEvent : UiEvent()
/**
 * ratingId is empty when the response had no id.
 */
class OpenQuestionsEvent(val ratingId: String, val questions: List<Question>) : UiEvent()
/** [rating] is the points earned, shown as "+N points". */
class OpenSuccessEvent(val rating: Int, val name: String) : UiEvent()
/**
 * Here too, rating is the earned points, as set in onSuccess.
 */
class OpenProviderSuccessEvent(val rating: Int, val provider: ExternalRatingProvider) : UiEvent()
object OpenProfileEvent : UiEvent()
object CloseEvent : UiEvent()

/** Why creating the open rating failed. */
sealed class RatingEvent
object NetworkErrorEvent : RatingEvent()
object MaxRatingsEvent : RatingEvent()
object BannedEvent : RatingEvent()
object PermissionDeniedEvent : RatingEvent()
object NotLoggedInEvent : RatingEvent()
class ServerErrorEvent(val url: String) : RatingEvent()
object GenericErrorEvent : RatingEvent()
