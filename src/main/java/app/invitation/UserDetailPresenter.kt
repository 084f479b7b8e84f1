/*
 * Drives a rate-a-user screen by assigning state objects. Construction enters loading and asks the
 * contract to fetch the user, and its callback later calls setUser to show that user.
 * onInputChanged checks the rating and comment from the view, caching them and enabling submit
 * only when both pass. submit sends the cached pair. On success it tracks an event and shows the
 * returned rating. On failure it reports the error and falls back to showing the user, if one was
 * loaded.
 */
package app.invitation

import app.acknowledgement.Destination
import app.acknowledgement.UserDetailContract
import analytics.Analytics
import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.User
import presentation.base.Presenter
import presentation.base.ShowLoadingState

class UserDetailPresenter(

    private val userId: String,
    private val minCommentLength: Int

) : Presenter() {

    /**
     * Null until UserLoadCallback delivers a user; the failure path of sendRating and userName
     * both read it.
     */
    private var user: User? = null

    /**
     * Hold the last rating and comment that passed onInputChanged; invalid input later returns
     * early without clearing them.
     */
    private var rating: Int? = null
    private var comment: String? = null

    private val userLoader by lazy {
        UserDetailContract()
    }

    private val apiService by lazy {
        Destination()
    }

    private val repository by lazy {
        Analytics.get()
    }

    private val ratingView: UserDetailView?
        get() = view as? UserDetailView

    // True while the presenter is in the loading state.
    val isBusy: Boolean
        get() = state is ShowLoadingState

    val userName: String?
        get() = user?.name

    init {
        state = ShowLoadingState()
        loadUser(userId)
    }

    private fun sendRating(rating: Int, comment: String) {
        state = ShowLoadingState()

        apiService.send(userId, rating, comment)
            .onSuccess {
                repository.track("user")
                // The success value is the Int rating handed to ShowRatingAction.
                state = ShowRatingAction(it)
            }
            .onFailure {
                onFailure(it)
                // With no loaded user, the state stays as loading after a failure.
                user?.let { user -> state = ShowUserAction(user) }
            }
            .execute()
    }

    fun submit() {
        rating?.let { currentRating ->
            comment?.let { currentComment ->
                sendRating(currentRating, currentComment)
            } ?: CrashLogger.logError(TAG, Exception("comment should not be null at this point"))
        } ?: CrashLogger.logError(TAG, Exception("rating should not be null at this point"))
    }

    fun setUser(user: User) {
        this.user = user
        state = ShowUserAction(user)
    }

    fun onInputChanged(rating: Int?, comment: String?) {
        // Zero counts as missing, so a rating of 0 shows the missing-rating hint instead of
        // disabling submit.
        if (rating == null || rating == 0) {
            ratingView?.showRatingMissing()
            return
        }
        // Example: with minCommentLength 10, a 9-character comment disables submit and a
        // 10-character one passes.
        if (comment == null || comment.length < minCommentLength) {
            ratingView?.disableSubmit()
            return
        }

        this.rating = rating
        this.comment = comment

        ratingView?.enableSubmit()
    }

    private fun loadUser(userId: String) {
        userLoader.getUserDetail(userId, UserLoadCallback(this))
    }

    companion object {

        private val TAG = UserDetailPresenter::class.java.simpleName
    }

}
