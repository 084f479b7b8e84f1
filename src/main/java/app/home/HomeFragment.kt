/*
 * Hosts the home screen: a header with the company avatar and a search entry, a bottom navigation
 * child, and one timeline child fragment that is always swapped into the same container under the
 * tag "timeline". The presenter starts loading the home configuration as soon as it is created;
 * when it arrives, the header is updated first and then a timeline is picked from the configured
 * home view, the override argument or the tab flags. The public open methods and showHomeView let
 * the host switch timelines later. The show methods that set searchMode decide what the search
 * button opens.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.BottomNavigationFragment
import app.surveys.FeedbackTimelineFragment
import app.surveys.IdeasTimelineFragment
import app.surveys.PushSurveysFragment
import app.surveys.RecognitionsTabsFragment
import app.surveys.TrainingsOnboardingTimelineFragment
import app.list.ListFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.HomeConfiguration
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import com.welmelio.guudjob.userinterface.suggestions.NewSuggestionActivity
import app.usersearch2.UserSearchFragment
import com.welmelio.guudjob.userinterface.views.AvatarItem
import hometabs.HomeTabsFragment
import company.CompanyTimelineFragment
import kotlinx.android.synthetic.main.fragment_home.*
import presentation.base.PresenterFragment

class HomeFragment : PresenterFragment(), HomeConfigurationListener,
    HeaderVisibilityListener {

    companion object Factory {
        private const val ARG_OVERRIDE_HOME_VIEW = "ARG_OVERRIDE_HOME_VIEW"
        private const val ARG_COMMUNICATION_BUNDLE = "ARG_COMMUNICATION_BUNDLE"

        /**
         * Both values go into the fragment arguments, so they are restored with the fragment;
         * either may be null.
         */
        fun newInstance(overrideHomeView: String?, communicationBundle: Bundle?): HomeFragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putBundle(ARG_COMMUNICATION_BUNDLE, communicationBundle)
            bundle.putString(ARG_OVERRIDE_HOME_VIEW, overrideHomeView)
            fragment.arguments = bundle
            return fragment

        }
    }

    /**
     * Last value passed to showHomeView, replayed by reloadHomeView; stays null until a home view
     * is shown.
     */
    private var lastHomeView: String? = null

    /**
     * Read once and cached: removing the entry from the arguments later does not clear the value
     * this instance already holds.
     */
    private val communicationBundle: Bundle? by lazy {
        arguments?.getBundle(ARG_COMMUNICATION_BUNDLE)
    }

    private val overrideHomeView: String? by lazy {
        arguments?.getString(ARG_OVERRIDE_HOME_VIEW)
    }

    /**
     * Read when the search button is clicked, so it reflects whichever tab was shown last.
     */
    private var searchMode = UserSearchFragment.SearchMode.GLOBAL

    fun reloadHomeView() {
        lastHomeView?.let { showHomeView(it) }
    }

    private val homeViewModel: HomeViewModel
        get() = presenter as HomeViewModel

    /**
     * Set from the configuration; while false, setHeaderVisible ignores every request.
     */
    private var hasCompany = false

    /**
     * Works because every timeline transaction uses this tag in homeTimelineContainer; a
     * just-committed transaction runs asynchronously, so this may still return the previous
     * fragment for a moment.
     */
    private val currentTimeline: Fragment?
        get() = childFragmentManager.findFragmentByTag("timeline")

    override fun createPresenter(): HomeViewModel {
        val viewModel = HomeViewModel()
        // Loading starts at presenter creation, so the configuration request does not wait for the
        // view to be built.
        viewModel.loadConfiguration()
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.bottomNavigationFragment,
                BottomNavigationFragment.Factory.newInstance(1),
                "bottom_navigation"
            )
            .commit()
    }

    private fun showTimelineFragment(type: Int) {
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.homeTimelineContainer,
                TrainingsOnboardingTimelineFragment.newInstance(type),
                "timeline"
            )
            .commit()
    }

    /**
     * The listener is attached only while resumed and removed in onPause, so clicks are not
     * handled while the fragment is paused.
     */
    override fun onResume() {
        super.onResume()
        homeSearchButton.setOnClickListener {
            GlobalSearchActivity.startFromFragment(this, searchMode)
        }
    }

    override fun onPause() {
        super.onPause()
        homeSearchButton.setOnClickListener(null)
    }

    override fun setLoadingVisible(visible: Boolean) {
        super.setLoadingVisible(visible)
        // Content and loading indicator are mutually exclusive: content is GONE while loading.
        homeContent.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun onConfigurationLoaded(configuration: HomeConfiguration) {
        // The header runs first, so on the first load it sees no timeline yet and shows the
        // header; applyHomeView then fills the container.
        updateCompanyHeader(configuration)
        applyHomeView(configuration)
    }

    private fun updateCompanyHeader(configuration: HomeConfiguration) {
        val timeline = currentTimeline
        // These three timelines are shown without the home header.
        if (timeline is IdeasTimelineFragment || timeline is TrainingsOnboardingTimelineFragment || timeline is PushSurveysFragment) {
            homeHeader.visibility = View.GONE
        } else {
            homeHeader.visibility = View.VISIBLE
        }

        hasCompany = configuration.company != null
        val company = configuration.company
        if (company == null) {
            homeCompanyGroup.visibility = View.GONE
        } else {
            homeCompanyGroup.visibility = View.VISIBLE
            // Missing name or avatar URL fall back to empty strings rather than null.
            homeCompanyAvatar.item = AvatarItem(
                company.name ?: "",
                company.avatar?.smallUrl ?: ""
            )
        }
    }

    // Only picks a home view when no timeline is shown yet
    private fun applyHomeView(configuration: HomeConfiguration) {
        if (currentTimeline != null) return
        val homeView = configuration.homeView
        if (homeView == null) {
            showDefaultTab(configuration)
        } else {
            // The override only applies when the configuration itself names a home view; with a
            // null homeView the override is ignored and the default tab is used.
            showHomeView(overrideHomeView ?: homeView)
        }
    }

    private fun showCoworkersTab(showCommunicationFeed: Boolean) {
        searchMode = UserSearchFragment.SearchMode.GLOBAL
        homeSearchHint.text = getString(R.string.home_search_hint)
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.homeTimelineContainer,
                HomeTabsFragment.newInstance(
                    showCommunicationTabInsteadOfGlobal = showCommunicationFeed,
                    communicationBundle = communicationBundle
                ),
                "timeline"
            )
            .commit()
        // Dropped from the arguments after use so a recreated fragment does not pass the same
        // bundle again.
        arguments?.remove(ARG_COMMUNICATION_BUNDLE)
    }

    private fun showCommunicationFeed() {
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.homeTimelineContainer,
                IdeasTimelineFragment.create(communicationBundle),
                "timeline"
            )
            .commit()
        arguments?.remove(ARG_COMMUNICATION_BUNDLE)
    }

    private fun showCompanyTab() {
        searchMode = UserSearchFragment.SearchMode.GLOBAL
        homeSearchHint.text = getString(R.string.home_search_hint)
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.homeTimelineContainer,
                CompanyTimelineFragment.newInstance(),
                "timeline"
            )
            .commit()
    }

    private fun showPerformanceEvaluation() {
        searchMode = UserSearchFragment.SearchMode.FEEDBACK
        homeSearchHint.text = getString(R.string.home_search_hint_feedback)
        // Only this method and showRecognitionTab set the search icon.
        homeSearchIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_double_arrow))
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.homeTimelineContainer,
                FeedbackTimelineFragment.create(),
                "timeline"
            )
            .commit()
    }

    private fun showGeneralTab() {
        searchMode = UserSearchFragment.SearchMode.GLOBAL
        homeSearchHint.text = getString(R.string.home_search_hint)
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.homeTimelineContainer,
                ListFragment.create(),
                "timeline"
            )
            .commit()
    }

    private fun showRecognitionTab(showCoworkers: Boolean = true, showClients: Boolean = true) {
        searchMode = UserSearchFragment.SearchMode.RECOGNITION
        homeSearchHint.text = getString(R.string.home_search_hint_recognition)
        homeSearchIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_double_arrow))
        childFragmentManager
            .beginTransaction()
            .replace(R.id.homeTimelineContainer, RecognitionsTabsFragment.newInstance(showCoworkers, showClients), "timeline")
            .commit()
    }

    private fun showDefaultTab(configuration: HomeConfiguration) {
        // Example: showCompanyTab true, showGeneralTab false, showCommunicationTab true gives the
        // coworkers tabs with the communication feed. With showCompanyTab true and both others
        // false, a company opens the company tab; without one, the general list.
        if (configuration.showCompanyTab && (configuration.showGeneralTab || configuration.showCommunicationTab)) {
            showCoworkersTab(configuration.showCommunicationTab)
        } else if (configuration.company != null && configuration.showCompanyTab) {
            showCompanyTab()
        } else if (configuration.showCommunicationTab) {
            showCommunicationFeed()
        } else {
            showGeneralTab()
        }
    }

    private fun openNewSuggestion(title: String?) {
        NewSuggestionActivity.start(this, title)
    }

    override fun setHeaderVisible(visible: Boolean) {
        // Without a company the header is left as updateCompanyHeader set it.
        if (!hasCompany) return
        homeHeader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showHomeView(homeView: String) {
        // Stored before any branch, so reloadHomeView replays this exact value even when the
        // communication bundle takes over below.
        lastHomeView = homeView
        // A pending communication bundle always opens the communication feed
        if (communicationBundle != null) {
            openCommunicationTab()
            return
        }
        // Type 1 is "onboarding" and 2 is "keep_learning" for TrainingsOnboardingTimelineFragment;
        // unknown values fall through to the communication feed.
        when (homeView) {
            "onboarding" -> {
                showTimelineFragment(1)
            }

            "keep_learning" -> {
                showTimelineFragment(2)
            }

            "available_push_surveys" -> {
                showSurveyTab(null)
            }

            "recognition" -> {
                showRecognitionTab()
            }

            "communication" -> {
                showCommunicationFeed()
            }
            "performance_evaluation" -> {
                showPerformanceEvaluation()
            }

            else -> {
                showCommunicationFeed()
            }
        }
    }

    /**
     * Opens the same timeline as the "onboarding" home view.
     */
    fun openOnboardingTab(bundle: Bundle?) {
        showTimelineFragment(1)
    }

    fun openKeepLearningTab(bundle: Bundle?) {
        showTimelineFragment(2)
    }

    fun openSurveysTab(bundle: Bundle?) {
        showSurveyTab(bundle)
    }

    private fun showSurveyTab(bundle: Bundle?) {
        // A null bundle or missing "title" key gives an empty title.
        val title = bundle?.getString("title")
        childFragmentManager
            .beginTransaction()
            .replace(R.id.homeTimelineContainer, PushSurveysFragment.newInstance(title.orEmpty()), "timeline")
            .commit()
    }

    fun openRecognitionsTab(bundle: Bundle?) {
        // Each flag defaults to true when the bundle is null or lacks the key; a bundle with only
        // show_clients_tab false shows coworkers only.
        val showCoworkersTab = bundle?.getBoolean("show_coworkers_tab", true) ?: true
        val showClientsTab = bundle?.getBoolean("show_clients_tab", true) ?: true
        showRecognitionTab(showCoworkersTab, showClientsTab)
    }

    fun openCommunicationTab() {
        showCommunicationFeed()
    }

    fun openPerformanceTab() {
        showPerformanceEvaluation()
    }

    fun openSuggestionTab(bundle: Bundle?) {
        openNewSuggestion(bundle?.getString("title"))
    }

    fun openMainCompany() {
        // Does nothing until the configuration has loaded and has a main company id.
        homeViewModel.mainCompanyId?.let {
            MainCompanyDetailActivity.startFromFragment(this, it)
        }
    }
}
