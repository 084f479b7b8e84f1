/*
 * Shows a paged, searchable list of performance-survey responses for one of three response kinds,
 * which comes from the integer "type" argument. The view model is built with that kind and holds
 * the list, the paging cursor, the search filter and the load state as LiveData. The fragment
 * observes the list and the state, and hands the list to the adapter. Scrolling to the last item,
 * swipe-to-refresh, search changes and a result for request code 1 all lead to page loads through
 * the view model. Editing a response first fetches its saved answers, then opens the survey screen
 * with them.
 */
package app.surveys

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.company.PerformanceSurveyResponsesViewModel
import app.company.PerformanceSurveyResponsesViewModel.ResponsesType
import resource.Failure
import resource.Loading
import resource.Success
import app.extensions.showToast
import app.logging.hideKeyboard
import app.logging.isLastItemVisible
import changejob.ChangeJobViewModelFactory
import com.afollestad.materialdialogs.MaterialDialog
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.SurveyAnswer
import com.welmelio.guudjob.android.utils.WebViewActivity
import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import feedback.PerformanceSurveyListener
import feedback.PerformanceSurveyResponsesAdapter

class PerformanceSurveyResponsesFragment : Fragment(), PerformanceSurveyListener {

    companion object Factory {
        /**
         * Only 1, 2 and 3 are accepted later. Any other value makes the first read of `type`
         * throw.
         */
        fun newInstance(type: Int): PerformanceSurveyResponsesFragment {
            val fragment = PerformanceSurveyResponsesFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args

            return fragment
        }
    }

    private val viewModel by lazy {
        // The factory receives the resolved kind, so the first access to viewModel also reads
        // `type` from the arguments.
        ViewModelProviders.of(this, ChangeJobViewModelFactory(type))
            .get(PerformanceSurveyResponsesViewModel::class.java)
    }

    private val type by lazy {
        // A missing arguments bundle gives null and a missing key gives 0. Both fall to the else
        // branch.
        when(arguments?.getInt("type")) {
            1 -> ResponsesType.Sent
            2 -> ResponsesType.Received
            3 -> ResponsesType.AsManager
            else -> throw RuntimeException("Unknown type")
        }
    }

    private val isSentType by lazy {
        type == ResponsesType.Sent
    }

    private val isReceivedType by lazy {
        type == ResponsesType.Received
    }

    private val isManagerType by lazy {
        type == ResponsesType.AsManager
    }

    private val adapter by lazy {
        // Passes the view model's current list instance to the adapter. The `!!` requires
        // responsesList to already hold a value when setupRecyclerView first touches the adapter.
        PerformanceSurveyResponsesAdapter(viewModel.responsesList.value!!, this, isSentType)
    }

    private val scrollListener by lazy {
        PagingScrollListener()
    }

    // Loads the next page once the last item becomes visible
    private inner class PagingScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)

            // The cast relies on setupRecyclerView having installed a LinearLayoutManager.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (isLastItemVisible(layoutManager)) {
                // A page is requested only when pagination is known and still has a nextPage.
                // While pagination is null, for example just after reload, scrolling loads
                // nothing.
                viewModel.pagination.value?.let {
                    it.nextPage?.let {
                        viewModel.loadNextPage()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_performance_survey_responses_list,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViews()

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.responsesList.observe(viewLifecycleOwner, { showResponses(it) })

        // Every state ends the swipe spinner through showLoading. Only Error also shows a toast.
        viewModel.state.observe(viewLifecycleOwner, {
            when (it) {
                PerformanceSurveyResponsesViewModel.ResponsesState.Idle -> showLoading(false)
                PerformanceSurveyResponsesViewModel.ResponsesState.InProgress -> showLoading(true)
                PerformanceSurveyResponsesViewModel.ResponsesState.Success -> showLoading(false)
                PerformanceSurveyResponsesViewModel.ResponsesState.Error -> {
                    showLoading(false)
                    showToast(R.string.popup_text_network_error)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 1 is the request code openSurveyActivity uses, so returning from the survey screen
        // reloads whatever resultCode is.
        if (requestCode == 1) {
            reload()
        }
        else
            super.onActivityResult(requestCode, resultCode, data)
    }

    /* Performance Survey Listener */

    override fun onSurveyItemEdited(response: PerformanceSurveyItemResponse) {
        // A draft opens straight away. A submitted response asks for confirmation first, and both
        // paths end in submitDraft.
        if (response.draft) {
            submitDraft(response)
        } else {
            confirmEdit(response)
        }
    }

    override fun onSurveyItemViewed(response: PerformanceSurveyItemResponse) {
        // A response without a preview link does nothing when viewed.
        response.linkEmailPreview?.let {
            WebViewActivity.start(this, it)
        }
    }

    /* Lifecycle and view handling */

    private fun setupViews() {
        setupSearch()
        setupRecyclerView()
        setupRefresh()
    }

    private fun setupSearch() {
        // This needs the view from onCreateView, so setupViews may only run after it.
        view!!.findViewById<SearchView>(R.id.search).run {

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    hideKeyboard(activity)

                    with(viewModel) {
                        // The submitted text becomes the profileId filter, and the list restarts
                        // from its first page.
                        profileId.value = query
                        reload()
                    }

                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Only clearing the field removes the filter and reloads. Other typing returns
                    // false and waits for a submit.
                    if (newText == "") {
                        viewModel.profileId.value = null
                        reload()

                        return true
                    } else return false
                }
            })
        }
    }

    private fun setupRecyclerView() {
        with(view!!.findViewById<RecyclerView>(R.id.surveys)) {
            addItemDecoration(
                DividerItemDecoration(
                    this@PerformanceSurveyResponsesFragment.context,
                    LinearLayoutManager.VERTICAL
                )
            )

            layoutManager = LinearLayoutManager(this@PerformanceSurveyResponsesFragment.context)
            addOnScrollListener(scrollListener)
            adapter = this@PerformanceSurveyResponsesFragment.adapter
        }
    }

    private fun setupRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).run {
            setOnRefreshListener { reload() }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        // Always stops the swipe-refresh spinner. While loading, it also hides the empty message.
        // showResponses is what shows that message again.
        view!!.findViewById<FrameLayout>(R.id.progress_bar_container).run {
            visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).apply {
            isRefreshing = false
        }

        if (isLoading)
            view!!.findViewById<TextView>(R.id.empty_list_message).run {
                visibility = View.GONE
            }
    }

    private fun showResponses(responses: ArrayList<PerformanceSurveyItemResponse>?) {
        // A null list leaves the adapter as it is, but still shows the empty message.
        responses?.let { adapter.setItems(it) }

        view!!.findViewById<TextView>(R.id.empty_list_message).run {
            visibility = if (responses.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    /* Data handling */

    private fun reload() {
        // Setting an empty list goes through the observer, so the adapter is cleared before the
        // cursor is dropped and the first page is requested.
        viewModel.responsesList.value = ArrayList()
        viewModel.pagination.value = null
        viewModel.loadNextPage()
    }

    private fun submitDraft(response: PerformanceSurveyItemResponse) {
        // `profile` and `surveyPeriodId` are unwrapped with `!!`, so a response without them
        // throws here.
        viewModel.loadResponses(
            response.profile!!.id,
            response.surveyId,
            response.surveyPeriodId!!,
            response.id
        )

        // The observer is registered with the fragment as owner, not the view, and reads
        // responseLiveData only after loadResponses has been called.
        viewModel.responseLiveData?.observe(this, {
            when (it) {
                is Success -> {
                    // Unchecked cast: the payload is assumed to be a list of SurveyAnswer.
                    val answers = it.data as List<SurveyAnswer>
                    // If selectedResponse is null, no screen opens, but loading is still hidden.
                    viewModel.selectedResponse.value?.let { surveyResponse ->
                        openSurveyActivity(surveyResponse, answers)
                    }

                    showLoading(false)
                }
                is Failure -> {
                    it.error.printStackTrace()
                    showLoading(false)
                    showToast(R.string.popup_text_network_error)
                }
                is Loading -> {
                    showLoading(true)
                }
            }
        })

        // This is set after the observer is attached. The Success branch reads it to know which
        // response to open.
        viewModel.selectedResponse.value = response
    }

    private fun confirmEdit(response: PerformanceSurveyItemResponse) {
        // Confirming reuses submitDraft. Cancel only dismisses the dialog.
        MaterialDialog(requireContext())
            .title(R.string.performance_survey_edit_title)
            .message(R.string.performance_survey_edit_dialog_message)
            .positiveButton(R.string.action_edit) { submitDraft(response) }
            .negativeButton(R.string.popup_main_cancel)
            .show()
    }

    private fun openSurveyActivity(response: PerformanceSurveyItemResponse, answers: List<SurveyAnswer>) {
        // The first block's id starts the survey, so a null or empty blockIds throws. Request code
        // 1 brings control back to onActivityResult.
        PerformanceSurveyActivity.startWithAnswers(
            this,
            profileId = response.profile!!.id, surveyId = response.surveyId,
            firstBlockId = response.blockIds!!.first().id,
            blocksCount = response.blockIds.size, surveyType = "performance", requestCode = 1,
            surveyTitle = response.surveyName, responseId = response.id,
            periodId = response.surveyPeriodId, surveyAnswers = answers
        )
    }

}
