/*
 * Shows a paged list of trainings of one type, read from the fragment arguments, and opens a
 * training when an item is tapped. The view model holds the list, the pagination and the load
 * state. The fragment observes the list and the state, and asks for the next page when the last
 * item is visible and a next page exists. Each resume and each pull-to-refresh clears the list and
 * the pagination and starts loading again.
 */
package app.surveys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.showToast
import app.logging.KeyboardUtils
import app.training.TrainingAdapter
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity
import kotlinx.android.synthetic.main.fragment_training_list.*
import training.TrainingListViewModel
import training.TrainingListViewModelFactory

class TrainingListFragment : Fragment() {

    /**
     * Read once on first use; arguments!! throws unless the fragment was built with newInstance.
     */
    private val type: Int by lazy {
        arguments!!.getInt(ARG_TYPE)
    }
    /**
     * The model is scoped to this fragment and gets the type through the factory, so every list
     * request follows that one type.
     */
    private val viewModel: TrainingListViewModel by lazy {
        ViewModelProviders.of(this, TrainingListViewModelFactory(type))
                .get(TrainingListViewModel::class.java)
    }

    private val adapter: TrainingAdapter by lazy {
        // The adapter is built from the current list, so trainings must already hold a non-null
        // list when setupRecyclerView first reads this, or the !! throws.
        TrainingAdapter(viewModel.trainings.value!!)
    }

    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast relies on setupRecyclerView having set a LinearLayoutManager before any
                // scroll.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (KeyboardUtils.isLastItemVisible(layoutManager)) {
                    val pagination = viewModel.pagination.value
                    // A null pagination, as right after refreshData, or one without nextPage means
                    // no further page is requested.
                    if (pagination?.nextPage != null) {
                        viewModel.loadNextPage()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_training_list, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViews()
        // The observers are bound to the view lifecycle, so they are removed with the view and a
        // recreated view does not keep the old ones.
        viewModel.trainings.observe(viewLifecycleOwner, Observer(this::showTrainings))
        viewModel.loadState.observe(viewLifecycleOwner, Observer(this::handleState))
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the first, drops the loaded pages and loads again, so returning
        // from an opened training reloads the list.
        refreshData()
    }

    private fun setupViews() {
        setupRecyclerView()
        setupRefresh()
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this::openTraining)
    }

    private fun setupRefresh() {
        surveysRefreshLayout.setOnRefreshListener { refreshData() }
    }

    private fun handleState(state: TrainingListViewModel.LoadState?) {
        when (state) {
            TrainingListViewModel.LoadState.Idle -> showLoading(false)
            TrainingListViewModel.LoadState.InProgress -> showLoading(true)
            TrainingListViewModel.LoadState.Success -> showLoading(false)
            TrainingListViewModel.LoadState.Error -> {
                showLoading(false)
                showToast(R.string.popup_text_network_error)
            }
            // A null state leaves the screen unchanged.
            null -> Unit
        }
    }

    private fun showLoading(loading: Boolean) {
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        // The refresh layout's own spinner is always stopped here, and progress is shown through
        // loadingView instead.
        surveysRefreshLayout.isRefreshing = false

        if (loading) {
            // The empty text is hidden while loading; otherwise showTrainings decides its
            // visibility.
            emptyTextView.visibility = View.GONE
        }
    }

    private fun showTrainings(list: ArrayList<Training>?) {
        // A null list keeps the adapter's items but still shows the empty text; an empty list
        // clears the adapter and shows the text.
        list?.let { adapter.setItems(it) }

        emptyTextView.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun openTraining(training: Training) {
        TrainingActivity.launch(context!!, training.id)
    }

    private fun refreshData() {
        // Both values are reset before loadNextPage is called, so the load starts from a cleared
        // state; assigning value directly needs the main thread.
        viewModel.trainings.value = ArrayList()
        viewModel.pagination.value = null
        viewModel.loadNextPage()
    }

    companion object {
        private const val ARG_TYPE = "type"

        fun newInstance(type: Int): TrainingListFragment =
                TrainingListFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_TYPE, type)
                    }
                }
    }
}
