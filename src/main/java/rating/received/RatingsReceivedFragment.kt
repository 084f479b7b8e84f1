/*
 * Shows a summary of the ratings a profile has received by filling in RatingSummaryFragment hooks.
 * The profile id that newInstance stores under "userId" is read lazily and goes both to the
 * RatingsReceivedLoader presenter and to the full-list activity opened by "show all".
 */
package rating.received

import android.view.View
import android.widget.TextView
import app.rating.summary.RatingSummaryFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.received.external.RatingsReceivedActivity
import presentation.base.Presenter

class RatingsReceivedFragment : RatingSummaryFragment() {

    /**
     * Throws if the fragment was created without arguments; a bundle with no "userId" entry yields
     * an empty string instead.
     */
    private val profileId by lazy {
        arguments!!.getString("userId", "")
    }

    override fun createPresenter(): Presenter = RatingsReceivedLoader(profileId)

    override fun getSummaryText(total: Int): String {
        return getString(R.string.more_ratings, total)
    }

    /**
     * Each received rating is displayed against its ratingUser.
     */
    override fun getUserForRating(rating: GenericRating): User {
        return rating.ratingUser
    }

    override fun onShowAllClicked() {
        RatingsReceivedActivity.launch(this, profileId)
    }

    /**
     * Requires the view to exist; hides the empty-state description so only the received-specific
     * title is shown.
     */
    override fun onRatingsViewReady() {
        view!!.findViewById<TextView>(R.id.empty_title).text = getString(R.string.no_received_ratings_title)
        view!!.findViewById<TextView>(R.id.empty_description).visibility = View.GONE
    }

    companion object {

        fun newInstance(
                profileId: String,
                title: String
        ) = RatingsReceivedFragment().also {
            // Adds the profile id to the base arguments under the same key that profileId reads
            // back.
            it.arguments = RatingSummaryFragment.createArguments(title).apply {
                putString("userId", profileId)
            }
        }

    }

}
