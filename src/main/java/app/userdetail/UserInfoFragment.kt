/*
 * Shows a user's detail sections as child fragments, driven by the User and
 * UserDetailConfiguration that newInstance packs into the arguments. Once the view exists, each
 * section flag in the configuration decides whether its child fragment is added. Tag lookups keep
 * an already restored child from being added twice. Points and ranking also show or hide their
 * wrapping layout, while the acknowledgements and ratings containers are left as they are. Click
 * handlers for the help icon and the full ranking link live only between onResume and onPause.
 */
package app.userdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.browser.CustomTabs
import app.ranking.RankingFragment
import app.sentacknowledgements.AcknowledgementsFragmentFactory
import app.sentratings.RatingsFragmentFactory
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.userinterface.ranking.RankingActivity
import presentation.ranking.LimitedActivityRankingFragment

class UserInfoFragment : Fragment() {
    companion object Factory {
        private const val USER_KEY = "user"
        private const val CONFIGURATION_KEY = "configuration"
        private const val POINTS_TAG = "points"
        private const val RANKING_TAG = "ranking"
        private const val SENT_ACKS_FRAGMENT_TAG = "sentAcknowledgements"
        private const val SENT_RATINGS_FRAGMENT_TAG = "sentRatings"

        /**
         * The lazy reads below depend on both parcelables being stored in the arguments under
         * these keys.
         */
        fun newInstance(user: User, configuration: UserDetailConfiguration): UserInfoFragment {
            val fragment = UserInfoFragment()
            fragment.arguments = Bundle().also {
                it.putParcelable(USER_KEY, user)
                it.putParcelable(CONFIGURATION_KEY, configuration)
            }
            return fragment
        }
    }

    /**
     * Read on first access, so the arguments must already be attached; a missing or null entry
     * throws through !!.
     */
    private val userLazy =
            lazy { requireArguments().getParcelable<User>(Factory.USER_KEY)!! }
    private val configurationLazy =
            lazy {
                requireArguments().getParcelable<UserDetailConfiguration>(Factory.CONFIGURATION_KEY)!!
            }

    private val configuration: UserDetailConfiguration
        get() = configurationLazy.value
    private val user: User
        get() = userLazy.value

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_user_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadChildFragments()
    }

    private fun findPointsFragment() =
            childFragmentManager.findFragmentByTag(POINTS_TAG)

    private fun findRankingFragment() =
            childFragmentManager.findFragmentByTag(RANKING_TAG)

    private fun findAcknowledgementsFragment() =
            childFragmentManager.findFragmentByTag(SENT_ACKS_FRAGMENT_TAG)

    private fun findRatingsFragment() =
            childFragmentManager.findFragmentByTag(SENT_RATINGS_FRAGMENT_TAG)

    /**
     * Runs from onViewCreated each time the view is created; the section methods use requireView,
     * so they cannot run before the view exists.
     */
    private fun loadChildFragments() {
        showAcknowledgementsSection()
        showRatingsSection()
        showPointsSection()
        showRankingSection()
    }

    private fun showAcknowledgementsSection() {
        // After a configuration change the child manager restores the earlier fragment under this
        // tag, so the lookup stops a second copy from being stacked. The user id and a localized
        // title go to the factory.
        if (configuration.canShowSentAcknowledgements &&
                findAcknowledgementsFragment() == null) {

            val transaction = childFragmentManager.beginTransaction()
            transaction
                    .replace(R.id.sentAcknowledgements,
                            AcknowledgementsFragmentFactory.newInstance(
                                    user.id, getString(R.string.sent_acknowledgements)
                            ),
                            SENT_ACKS_FRAGMENT_TAG)
                    .commit()
        }
    }

    private fun showPointsSection() {
        if (configuration.canShowPoints) {
            // Visibility is set on every call, but the child is added only when no fragment with
            // POINTS_TAG exists yet.
            requireView().findViewById<LinearLayout>(R.id.pointsSection).visibility = View.VISIBLE

            if (findPointsFragment() == null) {
                childFragmentManager.beginTransaction()
                        .replace(R.id.points,
                                RankingFragment.newInstance(user.id),
                                POINTS_TAG)
                        .commit()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.pointsSection).visibility = View.GONE
        }
    }

    /**
     * Same pattern as the points section, placing a LimitedActivityRankingFragment in R.id.ranking
     * under RANKING_TAG.
     */
    private fun showRankingSection() {
        if (configuration.canShowRanking) {
            requireView().findViewById<LinearLayout>(R.id.rankingSection).visibility = View.VISIBLE
            if (findRankingFragment() == null) {
                childFragmentManager.beginTransaction()
                        .replace(
                                R.id.ranking,
                                LimitedActivityRankingFragment.newInstance(user.id),
                                RANKING_TAG
                        ).commit()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.rankingSection).visibility = View.GONE
        }
    }

    /**
     * Mirrors the acknowledgements section: the title string is resolved here and passed to the
     * factory with the user id.
     */
    private fun showRatingsSection() {
        if (configuration.canShowSentRatings &&
                findRatingsFragment() == null) {

            val transaction = childFragmentManager.beginTransaction()
            transaction
                    .replace(R.id.sentRatings,
                            RatingsFragmentFactory.newInstance(
                                    user.id, getString(R.string.sent_ratings)
                            ),
                            SENT_RATINGS_FRAGMENT_TAG)
                    .commit()
        }
    }

    /**
     * Opens the rater ranks help URL from string resources in a custom tab; it is reached only
     * through the info icon listener set in onResume.
     */
    private fun openRatingRanksHelp() {
        CustomTabs.openUrl(
                requireContext(),
                getString(R.string.rater_ranks_help_url)
        )
    }

    /**
     * Cleared here and set again in onResume, so the info icon and the full ranking link respond only
     * while resumed.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<ImageView>(R.id.info).setOnClickListener(null)
        requireView().findViewById<View>(R.id.rankingMore).setOnClickListener(null)
    }

    /**
     * Listeners are attached again on each resume after onPause cleared them; the ranking link
     * launches RankingActivity for the same user id.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<ImageView>(R.id.info)
                .setOnClickListener { openRatingRanksHelp() }
        requireView().findViewById<View>(R.id.rankingMore)
                .setOnClickListener { RankingActivity.launch(this, user.id) }
    }
}
