/*
 * Displays one profile's details. A presenter built from the profile id starts loading as soon as
 * it is created, then calls setProfile and setConfiguration in any order. The first moment both
 * values are non-null, bindProfile fills the info view and shows or hides each section. A shown
 * section gets its child fragment through childFragmentManager, but only when no fragment already
 * carries that section's tag. onResume attaches the click and ranking listeners and onPause
 * removes them, so callbacks reach this fragment only while it is resumed.
 */
package app.profile

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import acknowledgement.AcknowledgementsFragment
import acknowledgement.AcknowledgementsFragment.AcknowledgementsFragmentFactory
import app.extensions.openUrl
import peldanex.PeldaNexFragment
import app.ranking.RankingFragment
import app.ratings2.ReceivedRatingsFragment
import app.text.ResourceIds
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity
import com.welmelio.guudjob.userinterface.profile.detail.ProfileInfoView
import presentation.base.Presenter
import presentation.base.PresenterFragment
import rating.received.RatingsReceivedFragment

/**
 * Shows a profile plus optional sections, each backed by a child fragment added once under its own
 * tag when the configuration asks for it.
 */
class ProfileDetailFragment : PresenterFragment(), ProfileInfoView.Listener, ProfileDetailView {
    companion object FACTORY {
        /**
         * The argument key "profileId" must match the key read by profileIdArg, or the presenter
         * receives an empty id.
         */
        fun newInstance(profileId: String): ProfileDetailFragment = ProfileDetailFragment().apply {
            arguments = Bundle().apply { putString("profileId", profileId) }
        }
    }

    /**
     * Throws if arguments are absent; newInstance always sets them. A missing id reads as an empty
     * string.
     */
    private val profileIdArg by lazy {
        arguments!!.getString("profileId", "")
    }

    /**
     * Profile and configuration may arrive in either order; binding waits until both are set.
     */
    var profile: Profile? = null
        private set

    /**
     * Only setConfiguration writes this. A null value clears it but leaves the screen as it was
     * last bound.
     */
    var configuration: ProfileDetailConfiguration? = null
        private set

    /**
     * Both lookups need the inflated view, because the non-null cast fails when view is null. The
     * profile is assigned before the configuration, and only configuration.isVisible is passed on.
     */
    private fun bindProfileInfo(profile: Profile, configuration: ProfileDetailConfiguration) {
        (view?.findViewById<View>(ResourceIds.profileInfo) as ProfileInfoView).profile = profile
        (view?.findViewById<View>(ResourceIds.profileInfo) as ProfileInfoView).configuration = ProfileInfoView.Configuration(configuration.isVisible)
    }

    private fun applyExternalRatingsVisibility(profile: Profile, configuration: ProfileDetailConfiguration) {
        // The section is made visible before its child fragment is added.
        if (configuration.mustShowExternalRatings) {
            (view?.findViewById<View>(ResourceIds.externalRatingsSection) as FrameLayout).visibility = View.VISIBLE
            addExternalRatings(profile)
        } else {
            (view?.findViewById<View>(ResourceIds.externalRatingsSection) as FrameLayout).visibility = View.GONE
        }

    }

    /**
     * This mirrors the external section but hosts a different fragment class,
     * ReceivedRatingsFragment.
     */
    private fun applyInternalRatingsVisibility(profile: Profile, configuration: ProfileDetailConfiguration) {
        if (configuration.mustShowInternalRatings) {
            (view?.findViewById<View>(ResourceIds.internalRatingsSection) as FrameLayout).visibility = View.VISIBLE
            addInternalRatings(profile)
        } else {
            (view?.findViewById<View>(ResourceIds.internalRatingsSection) as FrameLayout).visibility = View.GONE
        }

    }

    private fun applyAcknowledgementsVisibility(profile: Profile, configuration: ProfileDetailConfiguration) {
        if (configuration.mustShowAcknowledgements) {
            (view?.findViewById<View>(ResourceIds.acknowledgementsSection) as FrameLayout).visibility = View.VISIBLE
            addAcknowledgements(profile)
        } else {
            (view?.findViewById<View>(ResourceIds.acknowledgementsSection) as FrameLayout).visibility = View.GONE
        }
    }

    private fun addExternalRatings(profile: Profile) {
        // Tags must match the find* lookups; after recreation the restored child is reused instead
        // of adding a duplicate.
        if (findExternalRatingsFragment() == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.externalReceivedRatings,
                            RatingsReceivedFragment.newInstance(profile.id, getExternalRatingTitle(profile)),
                            "receivedRatings")
                    .commit()
        }
    }

    /**
     * The container and tag ("internalReceivedRatings") differ from the external section's
     * ("receivedRatings"), so the two children never find each other by tag.
     */
    private fun addInternalRatings(profile: Profile) {
        if (findInternalRatingsFragment() == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.internalReceivedRatings,
                            ReceivedRatingsFragment.newInstance(profile.id, getInternalRatingTitle(profile)),
                            "internalReceivedRatings")
                    .commit()
        }
    }

    /**
     * Formats the average against the max rating resource, for example 4.5 and 5.
     */
    private fun getExternalRatingTitle(profile: Profile): String =
            getString(R.string.external_ratings_received_title,
                    profile.externalRating?.average,
                    resources.getInteger(R.integer.max_rating_value_allowed))

    /**
     * This uses the same format as the external title. When the profile has no internal rating,
     * null is passed as the average argument.
     */
    private fun getInternalRatingTitle(profile: Profile): String =
            getString(R.string.internal_ratings_received_title,
                    profile.internalRating?.average,
                    resources.getInteger(R.integer.max_rating_value_allowed))

    /**
     * The id passed in is the profile's user id, supplied by applyPeldaNexVisibility, not the
     * profile id.
     */
    private fun addPeldaNex(rankedUserId: String) {
        if (findPeldaNexFragment() == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.peldaNexFragmentContainer, createPeldaNexFragment(rankedUserId), "peldaNexFragment")
                    .commit()
        }
    }

    /**
     * Unlike PeldaNex, the rank child is keyed by profile.id (see applyRankVisibility).
     */
    private fun addRank(rankedUserId: String) {
        if (findRankFragment() == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.rankFragmentContainer, createRankFragment(rankedUserId), "rankFragment")
                    .commit()
        }
    }

    /**
     * The rank and PeldaNex sections are cast to LinearLayout, while the rating and
     * acknowledgement sections are cast to FrameLayout. Each cast must match the type declared in
     * the layout.
     */
    private fun applyRankVisibility(profile: Profile, configuration: ProfileDetailConfiguration) {
        if (configuration.mustShowRank) {
            (view?.findViewById<View>(ResourceIds.rankSection) as LinearLayout).visibility = View.VISIBLE
            addRank(profile.id)
        } else {
            (view?.findViewById<View>(ResourceIds.rankSection) as LinearLayout).visibility = View.GONE
        }

    }

    private fun applyPeldaNexVisibility(profile: Profile, configuration: ProfileDetailConfiguration) {
        // User and job must both be present; the ranking is keyed by the user's id, not the
        // profile id.
        if (configuration.mustShowPeldaNex && profile.user != null && profile.job != null) {
            (view?.findViewById<View>(ResourceIds.peldaNexSection) as LinearLayout).visibility = View.VISIBLE
            // profile.user.id compiles without a null check because the condition above has
            // already confirmed that user is non-null.
            addPeldaNex(profile.user.id)
        } else {
            (view?.findViewById<View>(ResourceIds.peldaNexSection) as LinearLayout).visibility = View.GONE
        }

    }

    /**
     * This is added once, so later binds keep the first title even if acknowledgementCount
     * changes.
     */
    private fun addAcknowledgements(profile: Profile) {
        if (findAcknowledgementsFragment() == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.receivedAcknowledgements,
                            AcknowledgementsFragmentFactory.newInstance(profile.id, getAcknowledgementsTitle(profile)),
                            "receivedAcknowledgements")
                    .commit()
        }
    }

    /**
     * This is called by ProfileInfoView, and only while the fragment is resumed, because onResume
     * sets the listener and onPause clears it.
     */
    override fun onCompanyClicked(companyId: String) {
        CompanyRouterActivity.start(this, companyId)
    }

    override fun onDepartmentClicked(departmentId: String) {
        DepartmentDetailActivity.start(this, departmentId)
    }

    /**
     * as? yields null both when the tag is absent and when the fragment has another type, and
     * either case leads the add method to create a new child.
     */
    private fun findExternalRatingsFragment() =
            childFragmentManager.findFragmentByTag("receivedRatings") as? RatingsReceivedFragment

    private fun findInternalRatingsFragment() =
            childFragmentManager.findFragmentByTag("internalReceivedRatings") as? ReceivedRatingsFragment

    private fun findPeldaNexFragment() =
            childFragmentManager.findFragmentByTag("peldaNexFragment") as? PeldaNexFragment

    private fun findRankFragment() =
            childFragmentManager.findFragmentByTag("rankFragment") as? RankingFragment

    private fun findAcknowledgementsFragment() =
            childFragmentManager.findFragmentByTag("receivedAcknowledgements") as? AcknowledgementsFragment

    /**
     * The listener is set at creation; onResume sets it again on a fragment restored by the child
     * manager.
     */
    private fun createPeldaNexFragment(rankedUserId: String): PeldaNexFragment =
            PeldaNexFragment.newInstance(rankedUserId, true)
                    .apply { setRankingConfigurationListener(peldaNexListener) }

    /**
     * The return type is widened to Fragment because the transaction only needs a Fragment.
     */
    private fun createRankFragment(rankedUserId: String): androidx.fragment.app.Fragment =
            RankingFragment.newInstance(rankedUserId)

    /**
     * A null count is shown as 0.
     */
    private fun getAcknowledgementsTitle(profile: Profile): String =
            getString(R.string.received_acknowledgements_title_template, profile.acknowledgementCount ?: 0)

    /**
     * Binds here only if the profile came first; otherwise setProfile binds later.
     */
    override fun setConfiguration(configuration: ProfileDetailConfiguration?) {
        // The value is stored even when it is null, so setProfile later finds no configuration and
        // skips binding until a non-null one arrives.
        this.configuration = configuration
        if (configuration != null) {
            profile?.let { bindProfile(it, configuration) }
        }
    }

    /**
     * Every section's visibility is set again on each bind; child fragments are added only once.
     */
    private fun bindProfile(profile: Profile, configuration: ProfileDetailConfiguration) {
        // Each section is applied independently. Hiding one section does not remove its child
        // fragment; the child stays attached under a GONE container.
        bindProfileInfo(profile, configuration)
        applyExternalRatingsVisibility(profile, configuration)
        applyInternalRatingsVisibility(profile, configuration)
        applyAcknowledgementsVisibility(profile, configuration)
        applyRankVisibility(profile, configuration)
        applyPeldaNexVisibility(profile, configuration)
        applyDescription(profile)
    }

    private fun applyDescription(profile: Profile) {
        // A null or empty description hides the whole section.
        if (TextUtils.isEmpty(profile.description)) {
            (view?.findViewById<View>(ResourceIds.descriptionSection) as LinearLayout).visibility = View.GONE
        } else {
            (view?.findViewById<View>(ResourceIds.descriptionSection) as LinearLayout).visibility = View.VISIBLE
            // The single-argument Html.fromHtml is deprecated on newer API levels, so the warning
            // is suppressed.
            @Suppress("DEPRECATION")
            (view?.findViewById<View>(ResourceIds.descriptionText) as TextView).text = Html.fromHtml(profile.description)
        }
    }

    /**
     * Loading starts as soon as the presenter is created.
     */
    override fun createPresenter(): Presenter =
            ProfileDetailPresenter(profileIdArg)
                    .apply { start() }

    /**
     * For example, if the configuration arrives first it is stored. This call then binds. A second
     * non-null profile rebinds the info view, visibility and description. The children already
     * exist, so they keep the id and title they were created with.
     */
    override fun setProfile(profile: Profile?) {
        this.profile = profile
        if (profile != null) {
            configuration?.let { bindProfile(profile, it) }
        }
    }

    /**
     * Content and loading indicator are never shown together.
     */
    override fun setLoadingVisible(show: Boolean) {
        // For example, show = true hides the content section, and false shows it again. The
        // superclass handles the indicator itself.
        super.setLoadingVisible(show)
        (view?.findViewById<View>(ResourceIds.contentSection) as LinearLayout).visibility = if (show) View.GONE else View.VISIBLE //hide or show content based on loading
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_profile_detail, container, false)

    /**
     * Listeners are detached while paused so clicks and ranking callbacks don't reach a paused
     * fragment.
     */
    override fun onPause() {
        super.onPause()
        (view?.findViewById<View>(ResourceIds.profileInfo) as ProfileInfoView).listener = null
        (view?.findViewById<View>(ResourceIds.rankHelpButton) as ImageView).setOnClickListener(null)
        // The safe call covers the case where the PeldaNex section was never shown and so no child
        // exists.
        findPeldaNexFragment()?.setRankingConfigurationListener(null)
    }

    override fun onResume() {
        super.onResume()
        (view?.findViewById<View>(ResourceIds.profileInfo) as ProfileInfoView).listener = this
        (view?.findViewById<View>(ResourceIds.rankHelpButton) as ImageView).setOnClickListener { onRankHelpClicked(it) }
        // A child restored by the child manager after recreation never went through
        // createPeldaNexFragment, so this line is where it gets the listener.
        findPeldaNexFragment()?.setRankingConfigurationListener(peldaNexListener)
    }

    /**
     * A single lazy instance so the same object is attached and detached across pause and resume.
     */
    private val peldaNexListener by lazy { PeldaNexListener(this) }

    private fun onRankHelpClicked(view: View) {
        // The help URL comes from a string resource and is opened through the openUrl extension.
        openUrl(getString(R.string.rated_ranks_help_url))
    }
}
