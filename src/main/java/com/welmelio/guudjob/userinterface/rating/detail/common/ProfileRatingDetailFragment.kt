/*
 * Builds the detail of a profile rating from two arguments: the rating id and whether the rating
 * is internal. The flag picks the like part and goes to the presenter, which loads the rating
 * through ProfileRatingLoader. The result comes back through Loaded to the presenter, and the
 * presenter then redraws the fragment.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common

import android.content.Context
import android.os.Bundle
import app.acknowledgement.ProfileRatingLoader
import app.rating.LikeFragment
import app.rating.RatingFragment
import app.rating.ShopLikeFragment
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import rating.reply.RatingReplyArgsFragment

/**
 * Detail of a regular or an internal rating of a profile: liked through RatingFragment (regular) or
 * ShopLikeFragment (internal), replied to with the profile consent (RatingReplyArgsFragment).
 */
class ProfileRatingDetailFragment : RatingDetailFragment() {

    /**
     * Read lazily from the arguments that newInstance sets; a fragment created any other way fails
     * on first access.
     */
    private val ratingId: String by lazy { arguments!!.getString(ARG_RATING_ID)!! }

    private val internal: Boolean by lazy { arguments!!.getBoolean(ARG_INTERNAL) }

    /**
     * The context!! means the presenter may only be created while the fragment is attached.
     */
    override fun createPresenter() = Presenter(context!!, ratingId, internal)

    override fun createDetailModel(presenter: RatingDetailPresenter): LikeFragment =
        if (internal) ShopLikeFragment.newInstance(ratingId, presenter.likeCount, presenter.likeState)
        else RatingFragment.newInstance(ratingId, presenter.likeCount, presenter.likeState)

    override fun createRatingPresenter() = RatingReplyArgsFragment.newInstance(ratingId)

    class Presenter(context: Context, ratingId: String, private val internal: Boolean) : RatingDetailPresenter(context, ratingId) {

        override fun loadRating(ratingId: String) {
            ProfileRatingLoader().load(ratingId, internal, Loaded(this))
        }
    }

    /**
     * Reaches the presenter through BasePresenterHolder and reads it back with get(), so a result
     * that arrives when the presenter is gone, or is not a Presenter, is dropped.
     */
    private class Loaded(presenter: Presenter) : BasePresenterHolder(presenter), ProfileRatingLoader.Listener {
        override fun onRatingLoaded(rating: GenericRating, configuration: RatingDetailConfiguration?) {
            (getPresenter().get() as? Presenter)?.onRatingLoaded(rating, configuration)
        }
    }

    companion object {
        private const val ARG_RATING_ID = "ratingId"
        private const val ARG_INTERNAL = "internal"

        fun newInstance(ratingId: String, internal: Boolean) = ProfileRatingDetailFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_RATING_ID, ratingId)
                putBoolean(ARG_INTERNAL, internal)
            }
        }
    }
}
