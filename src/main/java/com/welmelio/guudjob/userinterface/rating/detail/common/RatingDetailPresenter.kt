/*
 * Keeps the loading state of one rating for RatingDetailFragment. isLoading starts true, and the
 * first attachView starts loadRating. Then either onRatingLoaded or a failure reaction clears
 * isLoading and redraws the attached fragment. Rating and configuration are kept on the presenter,
 * not the view.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common

import android.content.Context
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

/**
 * Loads one rating (subclasses say how, in loadRating) and keeps it with its configuration, so a
 * fragment that attaches again shows it too. Failures end the loading and are
 * reported by the base presenter.
 */
open class RatingDetailPresenter(context: Context, val ratingId: String) : BasePresenter(context) {

    var rating: GenericRating? = null
        private set

    var configuration: RatingDetailConfiguration? = null
        private set

    var isLoading = true
        private set

    /**
     * 0 until a rating has loaded.
     */
    val likeCount: Int
        get() = rating?.likeCount ?: 0

    /** The user's like id on this rating; null when not liked. */
    val likeState: String?
        get() = rating?.likeId

    /**
     * Keeps the request from being made a second time when a view attaches again.
     */
    private var requested = false

    /** The rating is asked for when the first fragment attaches, once the subclass is fully built. */
    override fun attachView(view: OldPresenterFragment) {
        super.attachView(view)
        if (!requested) {
            requested = true
            loadRating(ratingId)
        }
    }

    /**
     * The default has no request to make, so it only ends the loading;
     * ProfileRatingDetailFragment.Presenter overrides it without calling super, which keeps
     * isLoading true until a result arrives.
     */
    open fun loadRating(ratingId: String) {
        isLoading = false
    }

    fun onRatingLoaded(rating: GenericRating, configuration: RatingDetailConfiguration?) {
        this.rating = rating
        this.configuration = configuration
        isLoading = false
        notifyView()
    }

    override fun onUnknownFailure() = failed { super.onUnknownFailure() }

    override fun onNetworkFailure() = failed { super.onNetworkFailure() }

    override fun onForbiddenFailure() = failed { super.onForbiddenFailure() }

    override fun onUserNoLongerExists() = failed { super.onUserNoLongerExists() }

    /**
     * The flag is cleared and the view redrawn before the base class's reaction runs.
     */
    private fun failed(report: () -> Unit) {
        isLoading = false
        notifyView()
        report()
    }

    private fun notifyView() {
        (view as? RatingDetailFragment)?.showRating()
    }
}
