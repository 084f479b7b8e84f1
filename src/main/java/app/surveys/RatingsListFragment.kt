/*
 * Shows a paged list of ratings from RatingsViewModel in a RecyclerView, with swipe-to-refresh and
 * a loading overlay. The view model's ratingsList and state LiveData drive the screen: list values
 * go to the adapter, and state values toggle the overlay or show a network error toast.
 * PaginationScrollListener asks the view model for more pages while the user scrolls. A swipe
 * clears the list and pagination and then loads again. Tapping a rating opens its detail activity
 * with the rating id.
 */
package app.surveys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.company.RatingsViewModel
import app.extensions.showToast
import navigation.ActivityNavigator
import app.ratings.RatingClickListener
import app.ratings.RatingsAdapter
import app.text.ResourceIds
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity

class RatingsListFragment : Fragment(),
                            RatingClickListener {

    /**
     * Each handler only forwards to the matching fragment method; the observers and the refresh
     * listener set up below call them.
     */
    companion object Factory {
        fun create() = RatingsListFragment()

        private fun RatingsListFragment.onRatingsLoaded(
            ratingsList: ArrayList<Rating>?
        ) {
            showRatings(ratingsList)
        }

        private fun RatingsListFragment.onStatusChanged(
            state: RatingsViewModel.RatingsState?
        ) {
            handleStatus(state)
        }

        private fun RatingsListFragment.onRefreshRequested() {
            reload()
        }
    }

    /**
     * A null state leaves the screen unchanged; every other state sets the overlay, and Error also
     * shows a toast.
     */
    private fun RatingsListFragment.handleStatus(state: RatingsViewModel.RatingsState?) {
        when(state) {
            RatingsViewModel.RatingsState.Idle -> {
                showLoading(false)
            }
            RatingsViewModel.RatingsState.InProgress -> {
                showLoading(true)
            }
            RatingsViewModel.RatingsState.Success -> {
                showLoading(false)
            }
            RatingsViewModel.RatingsState.Error -> {
                showLoading(false)
                showToast(R.string.popup_text_network_error)
            }
            null -> {
            }
        }
    }

    private fun RatingsListFragment.setupRefresh() {
        // Needs the inflated view, so it only works after onCreateView; setupViews runs from
        // onActivityCreated.
        view!!.findViewById<SwipeRefreshLayout>(
            ResourceIds.swipeRefreshLayout
        ).setOnRefreshListener {
            onRefreshRequested()
        }
    }

    private fun RatingsListFragment.setupRecyclerView() {
        val recyclerView = view!!.findViewById<RecyclerView>(
            ResourceIds.recyclerView
        )
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addOnScrollListener(scrollListener)
        // Reading adapter here creates it from viewModel.ratingsList.value with !!, so the view
        // model must already hold a list.
        recyclerView.adapter = adapter
    }

    private fun RatingsListFragment.setupViews() {
        setupRecyclerView()
        setupRefresh()
    }

    /**
     * Every call also stops the swipe-refresh spinner, so a pull-to-refresh ends on whichever
     * state arrives next, InProgress included.
     */
    private fun RatingsListFragment.showLoading(isLoading: Boolean) {
        view!!.findViewById<FrameLayout>(
            ResourceIds.loadingView
        ).apply {
            visibility = if (isLoading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        view!!.findViewById<SwipeRefreshLayout>(
            ResourceIds.swipeRefreshLayout
        ).isRefreshing = false
    }

    private fun RatingsListFragment.showRatings(ratings: ArrayList<Rating>?) {
        // A null list is ignored; otherwise the adapter receives the whole list.
        ratings?.let { adapter.updateRatings(it) }
    }

    internal val viewModel: RatingsViewModel by lazy {
        ViewModelProvider(this).get(RatingsViewModel::class.java)
    }

    private val adapter: RatingsAdapter by lazy {
        // Built on first use with the list the view model holds at that moment; throws if
        // ratingsList is null then.
        RatingsAdapter(viewModel.ratingsList.value!!, this)
    }

    private val scrollListener: PaginationScrollListener by lazy {
        PaginationScrollListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_internal_recognitions_list, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        // Observing with the view's lifecycle stops delivery when the view is destroyed and avoids
        // duplicate observers when the view is re-created.
        viewModel.ratingsList.observe(viewLifecycleOwner, Observer {
            onRatingsLoaded(it)
        })
        viewModel.state.observe(viewLifecycleOwner, Observer {
            onStatusChanged(it)
        })
    }

    override fun onRatingClicked(selectedRating: Rating) {
        // The detail activity receives the rating id under the key destinationParam.
        val params = arrayOf("destinationParam" to selectedRating.id)
        activity?.let {
            ActivityNavigator.start(it, RegularRatingDetailActivity::class.java, *params)
        }
    }

    /**
     * The empty list reaches the adapter through the observer. With pagination null, the scroll
     * listener finds no nextPage and loads nothing until a new result sets pagination again.
     * loadNextPage then requests a page with no pagination set.
     */
    fun reload() {
        viewModel.ratingsList.value = ArrayList()
        viewModel.pagination.value = null
        viewModel.loadNextPage()
    }
}
