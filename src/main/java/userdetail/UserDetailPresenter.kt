/*
 * Holds the state behind one user's detail screen. It loads the user on construction, caches the
 * user and configuration passed to setUserDetails, and pushes states to its view through setState.
 * profileId, phone, canEdit and canShare read those cached values and give null or false before
 * they are set. performAction and performAutoAction share one actionDone flag, so at most one
 * automatic action opens per presenter.
 */
package userdetail

import app.acknowledgement.UserDetailContract
import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import presentation.base.Presenter

class UserDetailPresenter(private val userId: String) : Presenter() {
    companion object {
        private val TAG = UserDetailPresenter::class.java.simpleName
    }

    var user: User? = null
        private set
    private var configuration: UserDetailConfiguration? = null

    /**
     * Set once an automatic action is consumed, so repeated calls do not relaunch it.
     */
    private var actionDone = false

    /**
     * Shows loading first; the result arrives through a UserDetailCallback that holds this
     * presenter.
     */
    private fun loadUser(userId: String) {
        setState(ShowLoadingAction())
        UserDetailContract().getUserDetail(userId, UserDetailCallback(this))
    }

    /**
     * Read from the loaded user each time; null until the user loads.
     */
    val profileId: String?
        get() = user?.profiles?.firstOrNull()?.id

    val phone: String?
        get() = user?.phone

    /**
     * Kotlin runs initialisers and init blocks in declaration order, so the fields above are
     * already null when loading starts.
     */
    init {
        loadUser(userId)
    }

    fun canEdit(): Boolean {
        return configuration?.canEdit ?: false
    }

    fun canShare(): Boolean {
        return configuration?.canShare ?: false
    }

    /**
     * Marks the action done before checking, so it is consumed even when nothing opens. More than
     * one available action shows the chooser; otherwise the first allowed flag wins. Example: one
     * action with canPerformInternalRating true opens the internal rating.
     */
    fun performAutoAction() {
        if (actionDone) {
            return
        }
        actionDone = true

        (view as? UserDetailView)?.apply {
            with(configuration?.availableActions?.size ?: 0) {
                if (this > 1) {
                    showActionChooser()
                } else {
                    when {
                        configuration?.canPerformAcknowledgement == true -> openAcknowledgement()
                        configuration?.canPerformInternalRating == true -> openInternalRating()
                        configuration?.canPerformRegularRating == true -> openRegularRating()
                        configuration?.canPerformInternalSurvey == true -> openInternalSurvey()
                        configuration?.canPerformPerformance == true -> openPerformance()
                    }
                }
            }
        }

    }

    /**
     * Shows loading and asks UserDetailContract to create a chat with this user, and
     * ChatCreationCallback receives the result.
     */
    fun refreshUser() {
        setState(ShowLoadingAction())
        UserDetailContract().createChat(userId, ChatCreationCallback(this))
    }

    /**
     * Re-emits the cached state without a request; when either value is missing, the case is only
     * logged.
     */
    fun refreshView() {
        if (user != null && configuration != null) {
            setState(UserDetailAction(user!!, configuration!!))
        } else {
            CrashLogger.logError(TAG, Exception("this cannot happen"))
        }

    }

    fun sendMessage(profileId: String?) {
        setState(ProfileLoadAction(profileId))
    }

    fun setUserDetails(user: User, configuration: UserDetailConfiguration) {
        this.user = user
        this.configuration = configuration
        setState(UserDetailAction(user, configuration))
    }

    /**
     * Reloads by the loaded user's id, and does nothing before the first user is set.
     */
    fun reloadUser() {
        user?.let { loadUser(it.id) }
    }

    /**
     * Handles only RECOGNITION and FEEDBACK. The flag is set only when something opens, so a false
     * return leaves performAutoAction free to run; a view that is not a UserDetailView also yields
     * false.
     */
    fun performAction(activityLaunchAction: UserDetailActivity.LaunchAction?): Boolean {
        if (actionDone) {
            return false
        }

        (view as? UserDetailView)?.apply {
            when (activityLaunchAction) {
                UserDetailActivity.LaunchAction.RECOGNITION ->
                {
                    return if (configuration?.canPerformAcknowledgement == true) {
                        openAcknowledgement()
                        actionDone = true

                        true
                    } else {
                        false
                    }

                }
                UserDetailActivity.LaunchAction.FEEDBACK ->
                {
                    return if (configuration?.canPerformPerformance == true) {
                        openPerformance()
                        actionDone = true

                        true
                    } else {
                        false
                    }
                }
                else -> return false
            }
        }

        return false
    }
}
