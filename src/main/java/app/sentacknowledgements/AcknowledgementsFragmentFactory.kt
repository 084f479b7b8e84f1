/*
 * Summary fragment of the acknowledgements a user gave: the factory adds the user id to the
 * summary arguments, and the fragment plugs its own loader, texts and user lookup into
 * RatingSummaryFragment.
 */
package app.sentacknowledgements

import androidx.fragment.app.Fragment
import app.acknowledgement.AcknowledgementRepository
import app.acknowledgement.asLoaderCallback
import app.rating.summary.RatingListBasePresenter
import app.rating.summary.RatingListPresenter
import app.rating.summary.RatingSummaryFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.performed.acknowledgements.AcknowledgementsPerformedActivity
import presentation.base.Presenter

/** Builds the summary of the acknowledgements a user gave (user info tab); "see all" opens AcknowledgementsPerformedActivity. */
object AcknowledgementsFragmentFactory {
    fun newInstance(userId: String, title: String): Fragment = SentAcknowledgementsFragment().apply {
        // The key must match the one SentAcknowledgementsFragment reads.
        arguments = RatingSummaryFragment.createArguments(title).apply { putString("userId", userId) }
    }
}

class SentAcknowledgementsFragment : RatingSummaryFragment() {

    /**
     * Falls back to an empty id when the key is missing, but throws when there are no arguments at
     * all.
     */
    private val userId: String by lazy { arguments!!.getString("userId", "") }

    override fun createPresenter(): Presenter = Loader(userId)

    override fun getSummaryText(total: Int): String = getString(R.string.more_acknowledgements, total)

    /** The list names whom each acknowledgement was for. */
    override fun getUserForRating(rating: GenericRating): User = rating.profile?.user ?: User()

    override fun onShowAllClicked() {
        AcknowledgementsPerformedActivity.start(this, userId)
    }

    override fun onRatingsViewReady() {
        // Throws if called while the fragment has no view.
        view!!.findViewById<android.widget.TextView>(R.id.empty_title).text = getString(R.string.no_sent_acknowledgements_title)
    }

    private class Loader(private val userId: String) : RatingListBasePresenter() {
        init {
            // Runs the base setup as soon as the presenter is built.
            init()
        }

        /**
         * Always loads the first page; the result reaches the summary through a
         * RatingListPresenter wrapped as a loader callback.
         */
        override fun loadData() = AcknowledgementRepository().loadUserRatings(userId, 1, true, RatingListPresenter(this).asLoaderCallback())
    }
}
