/*
 * Draws the state of a RatingDetailPresenter. showRating runs on every notification and whenever
 * the presenter reports a change, and it redraws everything each time. The progress view follows
 * isLoading, and the content appears only once a rating exists. The like and reply child fragments
 * are each added at most once, found again by tag, and only when the configuration allows them, so
 * repeated redraws never add duplicates.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.rating.LikeFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.RatingReplyMode
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment
import com.welmelio.guudjob.userinterface.rating.detail.reply.RatingReplyFragment
import java.util.Date

/**
 * Detail of one rating: who rated whom, when, the comment and an action label, with a like button
 * (createDetailModel) when the rating may be liked and a reply box (createRatingPresenter) when it
 * may be replied to. Subclasses choose the presenter and these parts.
 */
abstract class RatingDetailFragment : OldPresenterFragment() {

    /**
     * The cast assumes the subclass's createPresenter returns a RatingDetailPresenter; any other
     * presenter throws here.
     */
    private val detailPresenter: RatingDetailPresenter
        get() = presenter as RatingDetailPresenter

    protected val actionLabelView: TextView?
        get() = view?.findViewById(R.id.actionLabelText)

    open fun createDetailModel(presenter: RatingDetailPresenter): LikeFragment? = null

    open fun createRatingPresenter(): RatingReplyFragment? = null

    /**
     * Runs on every redraw after the text fields are filled, so subclasses can set actionLabelView
     * there; the default does nothing.
     */
    open fun updateActionLabel() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rating_detail, container, false)

    override fun observeNotifications() {
        showRating()
    }

    fun showRating() {
        // Notifications can arrive while no view exists; in that case nothing is drawn.
        val root = view ?: return
        root.findViewById<View>(R.id.progress).visibility = if (detailPresenter.isLoading) View.VISIBLE else View.GONE
        // Until a rating has loaded, only the progress view is updated and the content views are
        // left untouched.
        val rating = detailPresenter.rating ?: return
        root.findViewById<View>(R.id.contentScrollView).visibility = View.VISIBLE
        root.findViewById<TextView>(R.id.ratingUserNameText).text = rating.ratingUser.fullName
        root.findViewById<TextView>(R.id.ratedUserNameText).text = rating.ratedUserFullName
        root.findViewById<TextView>(R.id.commentText).text = rating.comment
        // Example: a time 90 seconds ago gives a span such as "1 minute ago", with seconds as the
        // smallest unit; a null time clears the text.
        root.findViewById<TextView>(R.id.timeText).text = rating.time?.let {
            DateUtils.getRelativeTimeSpanString(it.time, Date().time, DateUtils.SECOND_IN_MILLIS)
        }
        updateActionLabel()
        val configuration = detailPresenter.configuration
        if (configuration?.canLike == true) {
            addOnce(R.id.likeFragmentContainer, TAG_LIKE) { createDetailModel(detailPresenter) }
        }
        // A null configuration shows neither part, and the reply box is filled in advance with the
        // rating's stored response.
        if (configuration != null && configuration.replyMode != RatingReplyMode.NO_REPLY) {
            addOnce(R.id.replyFragmentContainer, TAG_REPLY) { createRatingPresenter()?.withStoredReply(rating.response) }
        }
    }

    /**
     * When create returns null, nothing is added, and the check runs again on the next redraw.
     */
    private fun addOnce(containerId: Int, tag: String, create: () -> Fragment?) {
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            create()?.let { childFragmentManager.beginTransaction().replace(containerId, it, tag).commit() }
        }
    }

    private companion object {
        const val TAG_LIKE = "likeFragment"
        const val TAG_REPLY = "replyFragment"
    }
}
