/*
 * Shows the summary of ratings for a profile by reusing RatingSummaryFragment. It plugs in a
 * ReceivedRatingsLoader, the received-ratings texts and a link to the full list. The profile id
 * travels in the fragment arguments under "userId".
 */
package app.ratings2

import android.view.View
import android.widget.TextView
import app.rating.summary.RatingSummaryFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.received.internal.InternalRatingsReceivedActivity
import presentation.base.Presenter

class ReceivedRatingsFragment : RatingSummaryFragment() {
    companion object {

        fun newInstance(profileId: String, title: String): ReceivedRatingsFragment {
            val arguments = createArguments(title).apply {
                putString("userId", profileId)
            }

            return ReceivedRatingsFragment().apply {
                this.arguments = arguments
            }
        }

    }

    private val profileId: String by lazy{
        // Throws if the fragment has no arguments; a missing key yields an empty id.
        arguments!!.getString("userId", "")
    }

    override fun createPresenter(): Presenter {
        return ReceivedRatingsLoader(profileId)
    }

    override fun getSummaryText(total: Int): String {
        return getString(R.string.more_ratings, total)
    }

    override fun getUserForRating(rating: GenericRating): User {
        return rating.ratingUser
    }

    override fun onShowAllClicked() {
        InternalRatingsReceivedActivity.launch(this, profileId)
    }

    override fun onRatingsViewReady() {
        // Needs the view to exist, since view!! throws otherwise. The empty state gets the
        // received-ratings title and no description.
        view!!.findViewById<TextView>(R.id.empty_title).run {
            text = getString(R.string.no_received_ratings_title)
        }

        view!!.findViewById<TextView>(R.id.empty_description).visibility = View.GONE
    }


}
