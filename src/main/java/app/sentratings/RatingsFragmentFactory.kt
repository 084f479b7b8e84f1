/*
 * Summary fragment of the ratings a user gave, built like the acknowledgements one but loading
 * through RatingsLoader and naming the rated user.
 */
package app.sentratings

import androidx.fragment.app.Fragment
import app.acknowledgement.RatingsLoader
import app.acknowledgement.asLoaderCallback
import app.rating.summary.RatingListBasePresenter
import app.rating.summary.RatingListPresenter
import app.rating.summary.RatingSummaryFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.performed.ratings.RatingsPerformedActivity
import presentation.base.Presenter

/** Builds the summary of the ratings a user gave (user info tab); "see all" opens RatingsPerformedActivity. */
object RatingsFragmentFactory {
    /**
     * Stores the title through RatingSummaryFragment.createArguments and the user id under the key
     * SentRatingsFragment reads.
     */
    fun newInstance(userId: String, title: String): Fragment = SentRatingsFragment().apply {
        arguments = RatingSummaryFragment.createArguments(title).apply { putString("userId", userId) }
    }
}

class SentRatingsFragment : RatingSummaryFragment() {

    /**
     * Empty id when the key is missing; throws when there are no arguments.
     */
    private val userId: String by lazy { arguments!!.getString("userId", "") }

    override fun createPresenter(): Presenter = Loader(userId)

    /**
     * total fills the count placeholder of the "more ratings" text.
     */
    override fun getSummaryText(total: Int): String = getString(R.string.more_ratings, total)

    /** The list names whom each rating was for. */
    override fun getUserForRating(rating: GenericRating): User = rating.profile?.user ?: User().apply { name = rating.ratedUserFullName }

    override fun onShowAllClicked() {
        // Opens the full list of the ratings this user gave.
        RatingsPerformedActivity.start(this, userId)
    }

    override fun onRatingsViewReady() {
        // Throws if called while the fragment has no view.
        view!!.findViewById<android.widget.TextView>(R.id.empty_title).text = getString(R.string.no_sent_ratings_title)
    }

    private class Loader(private val userId: String) : RatingListBasePresenter() {
        init {
            init()
        }

        /**
         * Always the first page, delivered through a RatingListPresenter wrapped as a loader
         * callback.
         */
        override fun loadData() = RatingsLoader().load(userId, 1, true, RatingListPresenter(this).asLoaderCallback())
    }
}
