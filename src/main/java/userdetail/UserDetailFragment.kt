/*
 * Shows one user's profile screen. It reads a user id, an auto-rating flag and an optional launch
 * action from its arguments, builds a UserDetailPresenter for that id, and renders whatever the
 * presenter pushes through the UserDetailView callbacks. showUser binds the header child fragment,
 * the contact buttons, and either a single-info child fragment or a tabbed pager. The header
 * listener and the button click handlers are attached in onResume and cleared in onPause, so
 * actions reach the presenter only while the fragment is resumed. A result from one of the listed
 * request codes clears the pager adapter and reloads the user, and each error callback closes the
 * host activity.
 */
package userdetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import analytics.Analytics
import app.extensions.dial
import app.browser.CustomTabs
import app.logging.RatingIcons
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.welmelio.guudjob.userinterface.invitation.creation.CreateInternalInvitationActivity
import com.welmelio.guudjob.userinterface.profile.selection.toAskForRatings.ProfileToAskForRatingsSelectorActivity
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateAcknowledgementRouterActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateInternalRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateRegularRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.survey.InternalSurveyActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.detail.header.HeaderFragment
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity
import kotlinx.android.synthetic.main.fragment_user_detail.*
import presentation.base.Presenter
import presentation.base.PresenterFragment

/**
 * Acts both as the presenter's view and as the header's action listener, so header taps and
 * presenter decisions end in the same on* handlers.
 */
class UserDetailFragment : PresenterFragment(),
        HeaderFragment.HeaderActionListener,
        UserDetailView {

    companion object {
        /**
         * Keys for the arguments Bundle; newInstance writes them and the lazy properties read them
         * back, so both sides must use these constants.
         */
        private const val ARG_USER_ID = "userId"
        private const val ARG_CREATE_RATING = "createRating"
        private const val ARG_LAUNCH_ACTION = "launch_action"

        /**
         * Request codes for launched flows; regular, internal and acknowledgement ratings all
         * share RATING_REQUEST_CODE, so onActivityResult cannot tell them apart.
         */
        private const val RATING_REQUEST_CODE = 26
        private const val PERFORMANCE_REQUEST_CODE = 31
        private const val SURVEY_REQUEST_CODE = 32

        /**
         * A null launchAction is stored as null and read back as null, meaning no launch action.
         */
        fun newInstance(userId: String,
                        createRating: Boolean,
                        launchAction: UserDetailActivity.LaunchAction?): UserDetailFragment {
            val args = Bundle().apply {
                putString(ARG_USER_ID, userId)
                putBoolean(ARG_CREATE_RATING, createRating)
                putSerializable(ARG_LAUNCH_ACTION, launchAction)
            }
            return UserDetailFragment().apply {
                arguments = args
            }
        }
    }

    private val analytics = Analytics.getInstance()

    /**
     * Read lazily, after the arguments exist; the !! throws if the fragment was built without
     * arguments, and a missing key yields the empty default.
     */
    private val userIdArg: String by lazy {
        arguments!!.getString(ARG_USER_ID, "")
    }

    private val createRating: Boolean by lazy {
        arguments!!.getBoolean(ARG_CREATE_RATING, false)
    }

    /**
     * The safe call gives null both when there are no arguments and when the key is absent.
     */
    private val launchAction: UserDetailActivity.LaunchAction? by lazy {
        arguments?.getSerializable(ARG_LAUNCH_ACTION) as UserDetailActivity.LaunchAction?
    }

    /**
     * Valid only because createPresenter supplies a UserDetailPresenter; any other presenter type
     * would throw here.
     */
    private val userDetailPresenter
        get() = super.presenter as UserDetailPresenter

    private val shouldCreateRating
        get() = createRating

    private val userId: String
        get() = userIdArg

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called for the edit and share items.
        setHasOptionsMenu(true)

        // Tracks only a fresh creation, so recreation from saved state, for example after
        // rotation, does not count a second view.
        if (savedInstanceState == null) {
            analytics.trackProfileView()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_user_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    /**
     * The presenter starts loading the user in its init block, as soon as it is constructed.
     */
    override fun createPresenter(): Presenter = UserDetailPresenter(userId)

    override fun onResume() {
        super.onResume()
        findHeaderFragment()?.listener = this

        fabChat.setOnClickListener { onChatClick() }
        fabPhone.setOnClickListener { callPhone() }
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that the header and the buttons cannot call into the fragment while it is
        // paused.
        findHeaderFragment()?.listener = null

        fabChat.setOnClickListener(null)
        fabPhone.setOnClickListener(null)
    }

    /**
     * Returns null when nothing is in R.id.header; a fragment of another type there would throw
     * ClassCastException.
     */
    private fun findHeaderFragment() = childFragmentManager.findFragmentById(R.id.header) as HeaderFragment?

    override fun showActionChooser() {
        findHeaderFragment()?.showActionChooser()
    }

    /**
     * Error states end the screen: the base class reports the error, then the host activity
     * finishes.
     */
    override fun showGenericError() {
        super.showGenericError()
        activity?.finish()
    }

    /**
     * The toolbar title is cleared in setupToolbar and replaced here with the user's full name.
     */
    override fun showUser(user: User, configuration: UserDetailConfiguration) {
        (activity as AppCompatActivity?)?.supportActionBar?.title = user.fullName

        bindUser(user, configuration)
    }

    override fun showUserNoLongerExists() {
        super.showUserNoLongerExists()
        activity?.finish()
    }

    override fun showPermissionDenied() {
        super.showPermissionDenied()
        activity?.finish()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        activity?.finish()
    }

    /**
     * The presenter's auto-action and launch-action logic lands here and reuses the same handlers
     * that the header triggers.
     */
    override fun openRegularRating() {
        onRegularRating()
    }

    override fun openAcknowledgement() {
        onAcknowledge()
    }

    override fun openPerformance() {
        onPerformance()
    }

    override fun openInternalRating() {
        onInternalRating()
    }

    override fun openInternalSurvey() {
        onSurvey()
    }

    override fun onAskForRatings() {
        ProfileToAskForRatingsSelectorActivity.launch(this, userId)
    }

    /**
     * Opens the known chat by id or, without one, a chat keyed by the user id; refreshView then
     * re-emits the cached user state in place of a loading state.
     */
    override fun openChat(chatId: String?) {
        if (chatId != null) {
            ChatDetailActivity.startWithChatId(this, chatId)
        } else {
            ChatDetailActivity.startWithUserId(this, userId)
        }
        userDetailPresenter.refreshView()
    }

    /**
     * Each rating launcher needs the first profile id; before the user loads, profileId is null
     * and the tap does nothing.
     */
    override fun onRegularRating() {
        userDetailPresenter.profileId?.let {
            CreateRegularRatingRouterActivity.startForResult(this, RATING_REQUEST_CODE, it)
        }
    }

    override fun onInternalRating() {
        userDetailPresenter.profileId?.let {
            CreateInternalRatingRouterActivity.startForResult(this, RATING_REQUEST_CODE, it)
        }
    }


    override fun onSurvey() {
        userDetailPresenter.profileId?.let {
            InternalSurveyActivity.launch(this, it, userId, SURVEY_REQUEST_CODE)
        }
    }

    override fun onPerformance() {
        userDetailPresenter.profileId?.let {
            PerformanceSurveyActivity.startPerformance(this, it, PERFORMANCE_REQUEST_CODE)
        }
    }

    override fun onInvite() {
        CreateInternalInvitationActivity.startForResult(this, userId)
    }


    /**
     * Acts on any listed request code whatever the resultCode; the adapter is nulled first because
     * setupPager builds a new one only when none is set, so the reloaded data gets fresh pages.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (listOf(RATING_REQUEST_CODE, PERFORMANCE_REQUEST_CODE, 30, SURVEY_REQUEST_CODE).contains(requestCode)) {
            viewPager.adapter = null

            userDetailPresenter.reloadUser()
        }
    }

    /**
     * Visibility reads the presenter's configuration, which is false until it loads; bindUser's
     * invalidateOptionsMenu rebuilds the menu once the configuration arrives.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.user_detail, menu)
        menu.findItem(R.id.action_edit)?.isVisible = userDetailPresenter.canEdit()
        menu.findItem(R.id.action_share)?.isVisible = userDetailPresenter.canShare()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_edit -> {
            analytics.trackEditProfile()
            EditUserActivity.startFromFragment(this)
            true
        }
        R.id.action_share -> {
            // The share event is tagged by whether the profile shown belongs to the current user.
            analytics.trackShareProfile(if (RatingIcons.isCurrentUser(userId)) "my_profile" else "others_profile")
            // Nothing is shared while the user, its link or the context is null, yet the item
            // still reports as handled.
            userDetailPresenter.user?.link?.let {
                context?.let { context ->
                    CustomTabs.share(context, it)
                }
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onAcknowledge() {
        userDetailPresenter.profileId?.let {
            CreateAcknowledgementRouterActivity.startForResult(this, RATING_REQUEST_CODE, it)
        }
    }

    /**
     * The contact event is tracked and the FAB menu closes even when dialling is skipped for a
     * missing phone or context.
     */
    private fun callPhone() {
        analytics.trackContact("phone")
        val phone = userDetailPresenter.phone
        phone?.let {
            context?.let { context ->
                context.dial(it)
            }
        }

        fabMenu.close(false)
    }

    /**
     * Does not open a chat directly; it asks the presenter to create one for this user.
     */
    private fun onChatClick() {
        analytics.trackContact("chat")
        userDetailPresenter.refreshUser()
        fabMenu.close(false)
    }

    private fun setupToolbar() {
        val activity = (activity as AppCompatActivity?)

        activity?.setSupportActionBar(toolbar)
        activity?.supportActionBar?.title = ""
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The !! throws unless a user with at least one profile is loaded; this is reached only from
     * bindUser.
     */
    private fun showSingleInfo() {
        childFragmentManager.beginTransaction()
                .replace(R.id.lytSingleInfo, ProfileInfoFragment.newInstance(userDetailPresenter.profileId!!))
                .commit()
    }

    private fun setupTabs() {
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * The FAB menu stays hidden until bindUser learns whether contact is allowed.
     */
    private fun setupViews() {
        fabMenu.visibility = View.GONE

        setupToolbar()
        setupTabs()

    }

    private fun bindUser(user: User, configuration: UserDetailConfiguration) {
        activity?.invalidateOptionsMenu()
        findHeaderFragment()?.apply {
            setUser(user)
            setConfiguration(configuration)
        }

        // Hides the phone button when there is no phone number, because callPhone would do
        // nothing.
        if (user.phone == null) {
            fabPhone.visibility = View.GONE
        }

        fabMenu.visibility = if (configuration.canContact) View.VISIBLE else View.GONE

        // Exactly one area is shown, either the single-info fragment or the tab pager.
        if (configuration.canShowSingleInfo) {
            lytSingleInfo.visibility = View.VISIBLE
            showSingleInfo()
        } else {
            lytTabs.visibility = View.VISIBLE
            setupPager(user, configuration)
        }
    }

    /**
     * Builds the adapter only when none is set. With tabs allowed it selects the second tab;
     * otherwise it removes that tab and hides the strip, and the !! requires the adapter to yield
     * at least two pages.
     */
    private fun setupPager(user: User, configuration: UserDetailConfiguration) {
        if (viewPager.adapter == null) {
            viewPager.adapter = UserDetailPagerAdapter(user, configuration, resources, childFragmentManager)

            if (configuration.canShowTabs) {
                tabLayout.getTabAt(1)?.select()
                tabLayout.visibility = View.VISIBLE
            } else {
                tabLayout.removeTab(tabLayout.getTabAt(1)!!)
                tabLayout.visibility = View.GONE
            }
        }
    }

    /**
     * A launch action performed by the presenter wins; otherwise the auto action runs only if
     * createRating was set. Example: FEEDBACK with canPerformPerformance false returns false, so a
     * createRating fragment falls through to performAutoAction.
     */
    override fun performDefaultAction() {
        if (launchAction?.let { userDetailPresenter.performAction(it) } == true) {
            return
        }

        when {
            shouldCreateRating -> userDetailPresenter.performAutoAction()
        }
    }

}
