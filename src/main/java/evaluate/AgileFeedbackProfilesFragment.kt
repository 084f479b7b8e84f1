/*
 * The view model owns paging and search. It is built lazily from the survey id argument and the
 * signed-in user id. The fragment forwards scroll-end, search actions and survey results to it,
 * and renders its ratings and view state. The private adapter holds a copy of the profiles and
 * starts the tapped employee's survey with a request code. onActivityResult resets the search when
 * that survey returns RESULT_OK.
 */
package evaluate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.showToast
import app.logging.KeyboardUtils
import app.performance.evaluate.EmployeesToEvaluateViewModel
import app.performance.evaluate.EmployeesToEvaluateViewModelFactory
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.welmelio.guudjob.userinterface.views.AvatarView
import company.profiles.Profile
import consent.ConsentManager

/**
 * The employees the signed-in user still has to evaluate in one performance survey (agile
 * feedback), paged and searchable by name. A tap opens that employee's performance survey; a sent
 * survey reloads the list.
 */
class AgileFeedbackProfilesFragment : Fragment() {
    companion object {
        private const val ARG_SURVEY_ID = "performanceSurveyId"
        /**
         * This code is matched in onActivityResult; any other code, or a result other than
         * RESULT_OK, leaves the list as it is.
         */
        private const val PERFORMANCE_REQUEST_CODE = 31

        fun newInstance(performanceSurveyId: String) = AgileFeedbackProfilesFragment().apply {
            arguments = Bundle().apply { putString(ARG_SURVEY_ID, performanceSurveyId) }
        }
    }

    /**
     * Being lazy, this is first reached from onViewCreated. newInstance must have set the survey
     * id, or the !! throws. A null context still yields a user id through ConsentManager's
     * fallback.
     */
    private val viewModel by lazy {
        val factory = EmployeesToEvaluateViewModelFactory(
            requireArguments().getString(ARG_SURVEY_ID)!!, ConsentManager.getInstance().getUserId(context))
        ViewModelProvider(this, factory).get(EmployeesToEvaluateViewModel::class.java)
    }

    /**
     * Created with the fragment, before any view exists. It passes this fragment and
     * PERFORMANCE_REQUEST_CODE to startPerformance for the tapped profile.
     */
    private val adapter = ProfilesAdapter { PerformanceSurveyActivity.startPerformance(this, it.id, PERFORMANCE_REQUEST_CODE) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_agile_feedback_profiles, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.agileFeedbackProfilesList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads more only at the end of the list and while the pagination reports a next
                // page; a null value or a null nextPage stops paging. The cast relies on the
                // LinearLayoutManager set above.
                if (KeyboardUtils.isScrolledToEnd(recyclerView.layoutManager as LinearLayoutManager) &&
                    viewModel.pagination.value?.nextPage != null) viewModel.loadNextPage()
            }
        })
        // Only the search action is handled; returning false for any other action lets the default
        // behavior run.
        view.findViewById<EditText>(R.id.agileFeedbackSearch).setOnEditorActionListener { field, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            val name = field.text.toString().trim()
            // Example: "  Ana " searches for "Ana", while a field of spaces alone resets the
            // search.
            if (name.isEmpty()) viewModel.resetSearch() else viewModel.searchByEmployee(name)
            true
        }
        val progress = view.findViewById<View>(R.id.agileFeedbackProgress)
        // A null ratings value clears the rows.
        viewModel.ratings.observe(viewLifecycleOwner) { adapter.setProfiles(it.orEmpty()) }
        viewModel.viewState.observe(viewLifecycleOwner) {
            // Progress shows only in InProgress. Every Error emission shows the network toast
            // again.
            progress.visibility = if (it == EmployeesToEvaluateViewModel.ViewState.InProgress) View.VISIBLE else View.GONE
            if (it == EmployeesToEvaluateViewModel.ViewState.Error) showToast(R.string.popup_text_network_error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PERFORMANCE_REQUEST_CODE && resultCode == Activity.RESULT_OK) viewModel.resetSearch()
    }

    private class ProfilesAdapter(private val onClick: (Profile) -> Unit) : RecyclerView.Adapter<ProfilesAdapter.Holder>() {
        private var profiles: List<Profile> = emptyList()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val picture: AvatarView = view.findViewById(R.id.agileFeedbackProfilePicture)
            val name: TextView = view.findViewById(R.id.agileFeedbackProfileName)
        }

        fun setProfiles(value: List<Profile>) {
            // Copies the list, so later changes to the caller's list do not reach the rows until
            // setProfiles runs again.
            profiles = ArrayList(value)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_agile_feedback_profile, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val profile = profiles[position]
            holder.name.text = profile.fullName
            // A missing name gives the avatar an empty string; a missing avatar gives a null
            // picture URL.
            holder.picture.item = AvatarItem(profile.fullName.orEmpty(), profile.avatar?.smallUrl)
            // Rebinding replaces the listener, so a recycled row always reports the profile it
            // currently shows.
            holder.itemView.setOnClickListener { onClick(profile) }
        }

        override fun getItemCount() = profiles.size
    }
}
