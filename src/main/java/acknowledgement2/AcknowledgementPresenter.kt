/*
 * Drives a screen that builds and submits one Acknowledgement. Construction sets a loading state
 * and fetches a CreateAcknowledgementConfiguration for the profile. On success it stores the
 * configuration, copies its profile into the acknowledgement and moves to ReadyState; on failure
 * it moves to ShowTypeState. The view then fills the acknowledgement through setReason2, setRole2
 * and setComment2 and checks it with validate. submit shows loading and sends it, and a created
 * result stores mainCompanyId and position, tracks an event and moves to ShowSurveyState.
 */
package acknowledgement2

import app.acknowledgement.AcknowledgementConfigRepository
import app.acknowledgement.AcknowledgementRepository
import app.logging.CrashLogger
import app.role.RoleModel
import app.role2.RoleMapper
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration
import com.welmelio.guudjob.android.models.Survey
import analytics.Analytics
import failure.FailureType as GeofenceStatus
import presentation.base.Presenter
import presentation.base.ShowLoadingState

/**
 * maxCommentLength is the longest comment validate accepts; profileId is used only for the
 * configuration fetch started from init.
 */
class AcknowledgementPresenter(
    profileId: String,
    private val maxCommentLength: Int,
    val metricsSender: Analytics
) :
    Presenter() {

    var configuration: CreateAcknowledgementConfiguration? = null
    var position: Int = 0
        get() = field
        set(value) {
            field = value
        }
    /**
     * Set only in onCreated; reading it before a successful submit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainCompanyId: String

    /**
     * Built on first access; the profile is (re)set when the configuration arrives.
     */
    private val acknowledgementLazy = lazy {
        Acknowledgement(configuration?.badgeUrl ?: "").apply {
            profile = configuration?.profile
        }
    }
    val acknowledgement: Acknowledgement by acknowledgementLazy
    private val logTagLazy = lazy { javaClass.simpleName }
    private val configLoaderLazy = lazy { AcknowledgementConfigRepository() }
    private val submitterLazy = lazy { AcknowledgementRepository() }

    private val configLoader by configLoaderLazy
    private val submitter by submitterLazy
    private val logTag by logTagLazy

    /**
     * Must stay below the lazy delegates: Kotlin runs initializers in declaration order, so the
     * fetch needs configLoader to be set up already.
     */
    init {
        state = ShowLoadingState()
        loadConfiguration(profileId)
    }

    private fun loadConfiguration(profileId: String) {
        configLoader.fetchConfiguration(profileId,
            object : AcknowledgementConfigRepository.ConfigCallback {
                override fun onError(type: GeofenceStatus) {
                    state = ShowTypeState(type)
                }

                override fun onSuccess(configuration: CreateAcknowledgementConfiguration) {
                    // Assigned before acknowledgement is touched, so if this is its first access
                    // the lazy builder already sees the loaded badgeUrl. The badge URL is fixed at
                    // first access, and only the profile is refreshed here.
                    this@AcknowledgementPresenter.configuration = configuration
                    acknowledgement.profile = configuration.profile
                    state = ReadyState()
                }
            })
    }

    private fun submitAcknowledgement() {
        // Only exceptions thrown while createAcknowledgement itself runs reach the catch; they are
        // logged and reported as UNKNOWN.
        try {
            submitter.createAcknowledgement(
                acknowledgement,
                object : AcknowledgementRepository.CreateAckCallback {
                    override fun onError(type: GeofenceStatus) {
                        onFailure(type)
                    }

                    override fun onCreated(
                        ratingId: String,
                        survey: Survey?,
                        mainCompanyId: String,
                        position: Int
                    ) {
                        this@AcknowledgementPresenter.mainCompanyId = mainCompanyId
                        this@AcknowledgementPresenter.position = position
                        metricsSender.trackEvent("user_internal_recognition", "rate")
                        state = ShowSurveyState(ratingId, survey)
                    }
                })
        } catch (exc: Exception) {
            CrashLogger.logError(javaClass.simpleName, exc)
            onFailure(GeofenceStatus.UNKNOWN)
        }
    }

    private fun getAcknowledgementView(): AcknowledgementView? {
        return view as? AcknowledgementView
    }

    /**
     * False during both the initial configuration fetch and a submit, since both use
     * ShowLoadingState.
     */
    fun isNotInitial(): Boolean {
        return state !is ShowLoadingState
    }

    fun setComment2(newComment: String) {
        acknowledgement.comment = newComment
    }

    fun submit() {
        state = ShowLoadingState()
        submitAcknowledgement()
    }

    fun showReady() {
        state = ReadyState()
    }

    /**
     * Reports only the first problem, checking reason, then role, then comment. With
     * maxCommentLength 10, a 10-character comment is accepted, while an 11-character or blank one
     * gets showCommentRequired. With no AcknowledgementView attached, nothing is shown.
     */
    fun validate() {
        if (acknowledgement.reason == null) {
            getAcknowledgementView()?.showReasonRequired()
        } else if (acknowledgement.role == null) {
            getAcknowledgementView()?.showRoleRequired()
        } else if (acknowledgement.comment.isNullOrBlank()
            || acknowledgement.comment!!.length > maxCommentLength
        ) {
            getAcknowledgementView()?.showCommentRequired()
        } else {
            getAcknowledgementView()?.showCommentAccepted()
        }
    }

    fun setReason2(reason: AcknowledgementReason?) {
        // A null reason keeps the one already set.
        if (reason != null) {
            acknowledgement.reason = reason
        }
    }

    fun setRole2(role: RoleModel) {
        // If mapping fails, the error is only logged and the previous role stays.
        try {
            acknowledgement.role = RoleMapper().fromRoleModel(role)
        } catch (exc: Exception) {
            CrashLogger.logError(logTag, exc)
        }
    }
}
