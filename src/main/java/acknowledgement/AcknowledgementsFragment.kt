/*
 * Shows a summary of the ratings received by one user, with acknowledgement texts and screens. The
 * presenter loads the list for the userId stored in the arguments. The base fragment calls these
 * overrides for the summary text, the user shown for each rating, the empty state and show-all
 * navigation.
 */
package acknowledgement

import android.view.View
import android.widget.TextView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.received.acknowledgement.ReceivedAcknowledgementsActivity
import app.rating.summary.RatingSummaryFragment

class AcknowledgementsFragment : RatingSummaryFragment() {

    /**
     * Read lazily because newInstance sets the arguments only after construction. It throws on
     * first use if the fragment was built without a userId.
     */
    private val userIdLazy = lazy { arguments!!.getString("userId")!! }
    private val userId: String by userIdLazy

    override fun getSummaryText(total: Int): String {
        return getString(R.string.more_acknowledgements, total)
    }

    override fun getUserForRating(rating: GenericRating): User {
        return rating.ratingUser
    }

    override fun onShowAllClicked() {
        ReceivedAcknowledgementsActivity.start(this, userId)
    }

    /**
     * Throws if the view or either empty-state view is missing.
     */
    override fun onRatingsViewReady() {
        (view?.findViewById<TextView>(R.id.empty_title))!!.text =
            getString(R.string.no_received_acknowledgements_title)
        (view?.findViewById<TextView>(R.id.empty_description))!!.visibility = View.GONE
    }

    override fun createPresenter(): AcknowledgementsPresenter =
        AcknowledgementsPresenter(userId)

    companion object AcknowledgementsFragmentFactory {

        fun newInstance(profileId: String, title: String): AcknowledgementsFragment {
            val fragment = AcknowledgementsFragment()
            val args = RatingSummaryFragment.createArguments(title)
            args.putString("userId", profileId)
            fragment.arguments = args
            return fragment
        }
    }
}
