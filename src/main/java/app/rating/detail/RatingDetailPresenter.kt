/*
 * Holds the loaded rating and its configuration and turns user actions into view states applied to
 * the RatingDetailView. Loading starts in the constructor. loadRating stores the result and emits
 * ShowRatingAction, follow starts chat creation under a loading state, and sendMessage emits
 * SendMessageAction. Every action does nothing until a rating has been stored.
 */
package app.rating.detail

import app.acknowledgement.RatingLoader
import app.acknowledgement.UserDetailContract
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import presentation.base.Presenter
import presentation.base.ShowLoadingState

class RatingDetailPresenter(ratingId: String) : Presenter() {
    /**
     * Set only in loadRating together with rating, so it is initialized whenever rating is
     * non-null.
     */
    private lateinit var configuration: RatingDetailConfiguration
    private var rating: OpenRating? = null

    /**
     * The loading state is set before the request starts, and the callback gets this presenter.
     */
    init {
        setState(ShowLoadingState())
        RatingLoader().load(ratingId, RatingCallback(this))
    }

    private val detailView: RatingDetailView?
        get() {
            return view as? RatingDetailView
        }

    fun getRating(): OpenRating? {
        return this.rating
    }

    /**
     * Returns false for no rating, a null link or an empty link.
     */
    fun hasShareLink(): Boolean {
        val link = this.rating?.link
        return !((link == null) || link.isEmpty())
    }

    fun follow() {
        if (this.rating != null) {
            setState(ShowLoadingState())
            UserDetailContract()
                .createChat(rating!!.ratingUserId, ChatOpenCallback(this))
        }
    }

    /**
     * Repeats the show state with the stored rating and configuration without fetching again.
     */
    fun reloadRating() {
        if (rating != null) {
            setState(ShowRatingAction(rating!!, configuration))
        }
    }

    /**
     * A null chatId is passed through, and openChat then falls back to the user id.
     */
    fun sendMessage(chatId: String?) {
        if (this.rating != null) {
            setState(
                SendMessageAction(
                    chatId,
                    rating!!.ratingUserId
                )
            )
        }
    }

    fun loadRating(rating: OpenRating, config: RatingDetailConfiguration) {
        this.rating = rating
        this.configuration = config
        setState(ShowRatingAction(rating, config))
    }

    /**
     * Does nothing when no view is attached or the view is not a RatingDetailView.
     */
    fun openUserProfile() {
        if (this.rating != null) {
            val detailView = detailView
            if (detailView != null) {
                detailView.openUserDetail(rating!!.ratingUserId)
            }
        }
    }
}
