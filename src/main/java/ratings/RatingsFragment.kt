/*
 * Shows a scrolling list of ratings and opens a detail screen for the one tapped. onViewCreated
 * sets the list up hidden, with a RatingAdapter that reports taps back here. showRatings, called
 * when a RatingsState is applied, makes the list visible and fills it with items whose users come
 * from the subclass. While the fragment is resumed, a RatingsScrollListener asks the presenter to
 * run its pending action when the list end is reached.
 */
package ratings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ratings.RatingAdapter
import app.ratings.RatingItem
import app.ratings.SelectionListener
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import kotlinx.android.synthetic.main.fragment_ratings.*
import navigation.ActivityNavigator
import presentation.base.PresenterFragment

abstract class RatingsFragment : PresenterFragment(), SelectionListener, RatingsListView {

    private var ratings: List<GenericRating> = emptyList()
    /**
     * Built on first onResume; the presenter must be a RatingsPresenter or the cast throws.
     */
    private val scrollListener by lazy { RatingsScrollListener(presenter as RatingsPresenter) }

    override fun showRatings(value: List<GenericRating>) {
        rating_list.visibility = View.VISIBLE
        // Each rating's user comes from getUserFromRating; if the adapter is not a RatingAdapter,
        // the items are not set.
        val items = RatingItem.createItems(value) { getUserFromRating(it) }
        (rating_list.adapter as? RatingAdapter)?.setItems(items)
    }

    protected abstract fun getUserFromRating(rating: GenericRating): User

    /**
     * Picks the detail screen by the rating's runtime type. Regular and internal ratings pass the
     * id as "destinationParam" and open only while attached to an activity, and any other type
     * throws.
     */
    override fun onRatingSelected(rating: GenericRating) {
        when (rating) {
            is RegularRating -> {
                activity?.let {
                    ActivityNavigator.start(
                        it,
                        RegularRatingDetailActivity::class.java,
                        "destinationParam" to rating.id
                    )
                }
            }
            is Acknowledgement -> {
                AcknowledgementDetailActivity.start(this, rating.id)
            }
            is InternalRating -> {
                activity?.let {
                    ActivityNavigator.start(
                        it,
                        InternalRatingDetailActivity::class.java,
                        "destinationParam" to rating.id
                    )
                }
            }
            is OpenRating -> {
                OpenRatingDetailActivity.startFromFragment(this, rating.id)
            }
            else -> {
                throw RuntimeException("unknown rating kind")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_ratings, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the listener is registered once per resume and triggers no loads
        // while paused.
        rating_list.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        rating_list.addOnScrollListener(scrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rating_list.setHasFixedSize(true)
        rating_list.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )
        // Hidden until the first showRatings call.
        rating_list.visibility = View.GONE
        rating_list.layoutManager = LinearLayoutManager(context)
        // The fragment itself receives taps through SelectionListener.
        rating_list.adapter = RatingAdapter(this)
    }
}
