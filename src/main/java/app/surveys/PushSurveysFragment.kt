/*
 * Shows the user's push surveys in a list with an optional title taken from the arguments, and
 * opens a tapped survey in the survey screen. PushSurveyViewModel holds the survey list and a load
 * state as LiveData. The fragment observes both: the list refills the adapter and sets the empty
 * message, and the state drives the progress overlay and the error toast. Swipe-to-refresh, an
 * outside call to reload and a return from request code 31 all clear the list and fetch it again.
 */
package app.surveys

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.company.PushSurveyViewModel
import app.extensions.showToast
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.PushSurvey
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import feedback.PushSurveyListener
import feedback.PushSurveysAdapter

class PushSurveysFragment : Fragment(), PushSurveyListener {

    companion object Factory {
        /**
         * The title is optional. Without it, setupViews leaves the layout's title text unchanged.
         */
        fun newInstance(title: String): PushSurveysFragment {
            val fragment = PushSurveysFragment()
            val args = Bundle()
            args.putString("title", title)
            fragment.arguments = args

            return fragment
        }
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(PushSurveyViewModel::class.java)
    }

    private val adapter by lazy {
        // Passes the view model's current list to the adapter. The `!!` requires surveys to be
        // non-null when setupRecyclerView first touches the adapter.
        PushSurveysAdapter(viewModel.surveys.value!!, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_push_surveys_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViews()

        // Bound to the view lifecycle, so the updates stop once the view is destroyed.
        viewModel.surveys.observe(viewLifecycleOwner, { showSurveys(it) })

        viewModel.state.observe(viewLifecycleOwner, {
            when (it) {
                PushSurveyViewModel.PushSurveyState.Idle -> showLoading(false)
                PushSurveyViewModel.PushSurveyState.InProgress -> showLoading(true)
                PushSurveyViewModel.PushSurveyState.Success -> showLoading(false)
                PushSurveyViewModel.PushSurveyState.Error -> {
                    showLoading(false)
                    showToast(R.string.popup_text_network_error)
                }
            }
        })
    }

    /**
     * The parent handler runs first. Code 31 then reloads whatever resultCode is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            31 -> reload()
        }
    }

    override fun openSurvey(survey: PushSurvey) {
        // Starts at the first block and passes the block count. A survey with no blocks throws
        // here. Request code 31 brings control back to onActivityResult.
        PerformanceSurveyActivity.startWithAnswers(
            this,
            profileId = survey.profileId, surveyId = survey.id,
            firstBlockId = survey.blocks.first().id,
            blocksCount = survey.blocks.size,
            surveyType = "push", requestCode = 31, surveyTitle = survey.name,
            anonymous = survey.anonymous
        )
    }

    fun reload() {
        // Emptying the list through LiveData makes showSurveys clear the adapter before
        // loadSurveys refills it.
        viewModel.surveys.value = ArrayList()
        viewModel.loadSurveys()
    }

    private fun setupViews() {
        arguments?.getString("title")?.let {
            view!!.findViewById<TextView>(R.id.title).text = it
        }

        setupRecyclerView()
        setupRefresh()
    }

    private fun setupRecyclerView() {
        with(view!!.findViewById<RecyclerView>(R.id.surveys)) {
            addItemDecoration(
                DividerItemDecoration(
                    this@PushSurveysFragment.context,
                    LinearLayoutManager.VERTICAL
                )
            )
            layoutManager = LinearLayoutManager(this@PushSurveysFragment.context)
            adapter = this@PushSurveysFragment.adapter
        }
    }

    private fun setupRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).run {
            setOnRefreshListener { reload() }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        // Always stops the swipe spinner. While loading, it also hides the empty message.
        // showSurveys shows it again when the list is empty.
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

    /**
     * Unlike the responses list, this list is never null here. An empty list shows the message.
     */
    private fun showSurveys(surveys: ArrayList<PushSurvey>) {
        adapter.setItems(surveys)

        view!!.findViewById<TextView>(R.id.empty_list_message).run {
            visibility = if (surveys.isEmpty()) View.VISIBLE else View.GONE
        }
    }

}
