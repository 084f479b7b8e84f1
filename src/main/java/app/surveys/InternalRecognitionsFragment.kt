/*
 * Shows a paged list of internal recognitions with pull-to-refresh, and opens a detail screen for
 * a tapped item. onActivityCreated wires the list and the refresh gesture first, then observes the
 * view model's recognitions and load state for the view's lifetime. Reaching the end of the list
 * asks for the next page while pagination reports one. Refresh clears the list and pagination
 * before loading again, and the fragment itself receives the adapter's item clicks.
 */
package app.surveys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.company.InternalRecognitionsViewModel
import app.extensions.showToast
import app.logging.KeyboardUtils.isScrolledToEnd
import app.text.ResourceIds
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.InternalRecognition
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import feedback.InternalRecognitionListener
import feedback.RecognitionAdapter

class InternalRecognitionsFragment : Fragment(), InternalRecognitionListener {
    companion object Factory {
        fun create(): InternalRecognitionsFragment {
            return InternalRecognitionsFragment()
        }
    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so it is kept across
     * configuration changes and not shared with other fragments.
     */
    private val viewModel by lazy { ViewModelProviders.of(this)[InternalRecognitionsViewModel::class.java] }

    /**
     * The adapter is built lazily, on first use in setupRecyclerView. The !! throws if
     * viewModel.recognitions.value is null at that point.
     */
    private val recognitionsAdapter by lazy {
        RecognitionAdapter(
            viewModel.recognitions.value!!, this)
    }

    // Requests the next page once the list is scrolled to its end and a next page exists.
    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (isScrolledToEnd(layoutManager)) {
                    val pagination = viewModel.pagination.value
                    // A null pagination, as left by refresh, also blocks paging here until the
                    // view model sets a new value.
                    if (pagination?.nextPage != null) {
                        viewModel.loadNextPage()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_internal_recognitions_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        // The views and the adapter are set up before observing, since LiveData can deliver the
        // current list to the new observer immediately.
        viewModel.recognitions.observe(viewLifecycleOwner, ::setRecognitions)
        viewModel.loadState.observe(viewLifecycleOwner, ::showStatus)
    }

    private fun setRecognitions(recognitions: ArrayList<InternalRecognition>?) {
        // A null list is ignored; any other list, including an empty one, is passed to the
        // adapter.
        recognitions?.let(recognitionsAdapter::setRecognitions)
    }

    private fun showStatus(state: InternalRecognitionsViewModel.RecognitionsLoadState?) {
        // Every state except InProgress hides the progress overlay, and Error also shows a
        // network-error toast. A null state changes nothing.
        when (state) {
            InternalRecognitionsViewModel.RecognitionsLoadState.Idle -> setLoading(false)
            InternalRecognitionsViewModel.RecognitionsLoadState.InProgress -> setLoading(true)
            InternalRecognitionsViewModel.RecognitionsLoadState.Success -> setLoading(false)
            InternalRecognitionsViewModel.RecognitionsLoadState.Error -> {
                setLoading(false)
                showToast(R.string.popup_text_network_error)
            }
            null -> {}
        }
    }

    override fun onRecognitionClicked(internalRecognition: InternalRecognition) {
        // Only the recognition's id is passed to the detail screen.
        AcknowledgementDetailActivity.start(this, internalRecognition.id)
    }

    fun refresh() {
        // The list is emptied and pagination set to null before loadNextPage runs, so that call
        // starts from a blank state. The empty list is also published through setRecognitions,
        // which clears the adapter straight away.
        viewModel.recognitions.value = arrayListOf()
        viewModel.pagination.value = null
        viewModel.loadNextPage()
    }

    private fun setupRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setOnRefreshListener { refresh() }
    }

    private fun setupRecyclerView() {
        view!!.findViewById<RecyclerView>(ResourceIds.peopleFragment_recognitionsList).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        view!!.findViewById<RecyclerView>(ResourceIds.peopleFragment_recognitionsList).setLayoutManager(LinearLayoutManager(context))
        view!!.findViewById<RecyclerView>(ResourceIds.peopleFragment_recognitionsList).addOnScrollListener(scrollListener)
        // Setting the adapter here is the first use of recognitionsAdapter, so this is where it is
        // built from the view model's current list.
        view!!.findViewById<RecyclerView>(ResourceIds.peopleFragment_recognitionsList).setAdapter(recognitionsAdapter)
    }

    private fun setupViews() {
        setupRecyclerView()
        setupRefresh()
    }

    private fun setLoading(loading: Boolean) {
        view!!.findViewById<FrameLayout>(ResourceIds.progressBar).visibility = if (loading) View.VISIBLE else View.GONE
        // isRefreshing is cleared on every call, including InProgress, so the swipe spinner stops
        // once any state arrives and only the overlay shows loading.
        view!!.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
    }
}
