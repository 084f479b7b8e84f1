/*
 * Success screen shown after a rating when no location is available. It displays the awarded
 * points and offers two buttons whose clicks become ACCEPT or ENABLE_LOCATION on the
 * activity-scoped RewardViewModel, so the screen itself performs neither action. Points come from
 * the arguments set by newInstance, and analytics records the success with its location flag set
 * to false.
 */
package rating.success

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

class RatingSuccessWithoutLocationFragment : Fragment() {

    private val points by lazy {
        // Missing arguments throw, while a missing "points" entry reads as 0.
        arguments!!.getInt("points")
    }

    /**
     * Activity scope yields the same RewardViewModel that other fragments of the activity obtain.
     */
    private val viewModel by lazy { ViewModelProviders.of(activity!!).get(RewardViewModel::class.java) }

    private val session = Analytics.getInstance()

    private fun onAccept() {
        viewModel.onAccept()
    }

    private fun onEnableLocation() {
        viewModel.onEnableLocation()
    }

    private fun bindAcceptButton() {
        view!!.findViewById<Button>(ResourceIds.successWithoutLocationAcceptButton).setOnClickListener(::onAcceptClick)
    }

    /**
     * Matches the View.OnClickListener signature so a method reference can be bound; the clicked
     * view is ignored.
     */
    private fun onAcceptClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onAccept()
    }

    private fun bindEnableLocationButton() {
        view!!.findViewById<Button>(ResourceIds.successWithoutLocationEnableLocationButton)
                .setOnClickListener(::onEnableLocationClick)
    }

    /**
     * Same adapter shape as onAcceptClick, forwarding to the enable-location handler.
     */
    private fun onEnableLocationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onEnableLocation()
    }

    private fun showPoints() {
        // For example, 5 points selects the plural form for 5 and formats 5 into the text.
        view!!.findViewById<TextView>(ResourceIds.successWithoutLocationPointsText).text =
                resources.getQuantityString(R.plurals.plus_points, points, points)
    }

    /**
     * Runs from onViewCreated since every step looks up views in the inflated layout.
     */
    private fun setupViews() {
        showPoints()
        bindEnableLocationButton()
        bindAcceptButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, not when restored from saved state
        if (savedInstanceState == null) {
            session.trackRatingSuccess(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_regular_rating_success_without_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    companion object {

        fun newInstance(points: Int): RatingSuccessWithoutLocationFragment {
            return RatingSuccessWithoutLocationFragment().apply {
                arguments = Bundle().apply {
                    putInt("points", points)
                }
            }
        }

    }

}
