/*
 * Success screen shown after a rating when a location is known. It displays the awarded points,
 * embeds a company search centred on that location, and turns the accept click into an action on
 * an activity-scoped RewardViewModel. Location and points come from the arguments written by
 * newInstance and are read lazily once onViewCreated sets up the views. Analytics records the
 * success with its location flag set to true.
 */
package rating.success

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import analytics.Analytics
import app.text.ResourceIds
import com.guudjob.multioptica.R
import search.company.CompanySearchFragment

class RatingSuccessWithLocationFragment : Fragment() {

    /**
     * Throws if the arguments are absent or hold no Location under "location".
     */
    private val location by lazy {
        arguments!!.getParcelable<Location>("location")!!
    }

    /**
     * A bundle without a "points" entry reads as 0.
     */
    private val points by lazy {
        arguments!!.getInt("points")
    }

    /**
     * Scoped to the activity, so every fragment in it that asks for RewardViewModel shares this
     * instance and its action.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(activity!!).get(RewardViewModel::class.java)
    }

    private val session = Analytics.getInstance()

    private fun findSearchFragment(): CompanySearchFragment? {
        // The tag is how a search fragment restored after recreation is found again.
        return childFragmentManager.findFragmentByTag(Companion.TAG_SEARCH_FRAGMENT) as? CompanySearchFragment
    }

    private fun bindAcceptButton() {
        view!!.findViewById<Button>(ResourceIds.successWithLocationAcceptButton).setOnClickListener(::onAcceptClick)
    }

    private fun onAcceptClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onAccept()
    }

    private fun showSearchFragment() {
        // The child fragment manager restores its fragments after recreation, so replacing
        // unconditionally would swap the restored search for a fresh instance.
        if (findSearchFragment() == null) {
            childFragmentManager
                    .beginTransaction()
                    .replace(
                            R.id.regularRatingSuccessWithLocationSearch,
                            CompanySearchFragment.newInstance(location.latitude, location.longitude),
                            Companion.TAG_SEARCH_FRAGMENT
                    )
                    .commit()
        }
    }

    private fun showPoints() {
        // The count both picks the plural form and fills the placeholder; for example, 1 selects
        // the singular form and prints 1.
        view!!.findViewById<TextView>(ResourceIds.successWithLocationPointsText).text =
                resources.getQuantityString(R.plurals.plus_points, points, points)
    }

    /**
     * Called from onViewCreated because each step needs the inflated layout or its search
     * container.
     */
    private fun setupViews() {
        showPoints()
        showSearchFragment()
        bindAcceptButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, not when restored from saved state
        if (savedInstanceState == null) {
            session.trackRatingSuccess(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_regular_rating_success_with_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    companion object {
        private const val TAG_SEARCH_FRAGMENT = "searchFragment"

        fun newInstance(location: Location, points: Int): RatingSuccessWithLocationFragment {
            return RatingSuccessWithLocationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("location", location)
                    putInt("points", points)
                }
            }
        }
    }

}
