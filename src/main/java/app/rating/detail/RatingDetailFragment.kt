/*
 * Shows one open rating: the fragment reads a rating id from its arguments, builds a
 * RatingDetailPresenter with it, and the presenter pushes view states back through the
 * RatingDetailView methods. showRating fills every widget from the loaded OpenRating and its
 * RatingDetailConfiguration, while setLoadingVisible swaps the content for a loading indicator.
 * The chat button asks the presenter to create a chat, which ends in openChat. Menu items offer a
 * help dialog and a share link that is visible only once a rating with a link is loaded.
 * Visibility values are Android's View constants: 0 is VISIBLE and 8 is GONE.
 */
package app.rating.detail

import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.fromHtmlSpanned
import app.extensions.openUrl
import app.rating.LikeFragment
import app.rating.ProductLikeFragment
import app.text.ResourceIds
import app.ui.HelpDialog
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.views.AvatarRatingValueView
import com.welmelio.guudjob.userinterface.views.AvatarView
import presentation.base.PresenterFragment
import java.util.Date

class RatingDetailFragment : PresenterFragment(),
    RatingDetailView {

    /**
     * External dialog supplied through setDialog; the error handlers dismiss it.
     */
    private var dialog: Dismissible? = null
    /**
     * Read lazily because arguments are only available once the fragment is attached; a missing or
     * null id throws when the presenter is first created.
     */
    private val ratingIdLazy = lazy {
        arguments?.getString("ratingId") ?: throw RuntimeException("Missing ARG rating id")
    }

    /**
     * Found by tag, so it must match the tag used in bindLikeFragment's transaction.
     */
    private val likeFragment: LikeFragment?
        get() {
            return childFragmentManager.findFragmentByTag("likeFragment") as? LikeFragment
        }

    private val ratingPresenter: RatingDetailPresenter
        get() {
            return presenter as RatingDetailPresenter
        }

    private val helpDialog: HelpDialog?
        get() {
            return childFragmentManager.findFragmentByTag("helpDialog") as? HelpDialog
        }

    private val ratingId: String
        get() {
            return ratingIdLazy.value
        }

    private fun onFollowClicked(view: View?) {
        ratingPresenter.follow()
    }

    private fun onProfileClicked(view: View?) {
        ratingPresenter.openUserProfile()
    }

    /**
     * The tag lookup keeps repeated menu taps from stacking several help dialogs.
     */
    private fun showHelpDialog() {
        if (helpDialog == null) {
            HelpDialog.newInstance(
                getString(R.string.open_rating_detail_help_dialog_title),
                getString(R.string.open_rating_detail_help_dialog_message)
            ).show(childFragmentManager, "helpDialog")
        }
    }

    /**
     * canChat is nullable, so null hides the button just like false.
     */
    private fun bindChatButton(config: RatingDetailConfiguration) {
        val canChat = config.canChat
        view!!.findViewById<Button>(ResourceIds.chatButton).visibility =
            if ((canChat == true)) 0 else 8
    }

    private fun bindComment(rating: OpenRating) {
        view!!.findViewById<TextView>(ResourceIds.commentText)
            .setText(rating.comment)
    }

    /**
     * Minimum resolution of one second; for example, a time 90 000 ms before now falls in the
     * minute range and shows as one minute ago.
     */
    private fun bindTime(rating: OpenRating) {
        val time = rating.time
        if (time == null) {
            view!!.findViewById<TextView>(ResourceIds.timeText).visibility = 8
        } else {
            view!!.findViewById<TextView>(ResourceIds.timeText).text =
                DateUtils.getRelativeTimeSpanString(
                    time.getTime(), Date().getTime(),
                    DateUtils.SECOND_IN_MILLIS
                )
        }
    }

    /**
     * Added only once, so a second showRating, for example after reloadRating, keeps the existing
     * like fragment with its original counts. A null canLike counts as false.
     */
    private fun bindLikeFragment(rating: OpenRating, config: RatingDetailConfiguration) {
        if (likeFragment == null && (config.canLike ?: false)) {
            childFragmentManager.beginTransaction().replace(
                R.id.likeFragmentContainer, ProductLikeFragment
                    .newInstance(rating.id, rating.likeCount, rating.likeId), "likeFragment"
            ).commit()
        }
    }

    private fun showContent() {
        view!!.findViewById<ScrollView>(ResourceIds.contentScrollView).visibility = 0
    }

    private fun bindRatedUser(rating: OpenRating) {
        view!!.findViewById<AvatarView>(ResourceIds.ratedUserAvatar)
            .item = AvatarItem(rating.ratedUserFullName, "")
    }

    private fun bindRatedUserName(rating: OpenRating) {
        view!!.findViewById<TextView>(ResourceIds.ratedUserNameText).text =
            rating.ratedUserFullName
    }

    /**
     * Shown only with at least one rating and a non-empty level. The count selects the plural form
     * and is also the first format argument, with level as the second. The result is parsed as
     * HTML.
     */
    private fun bindRatingUserInfo(rating: OpenRating) {
        val count = rating.ratingUserTotalRatingCount
        val level = rating.ratingUserLevel
        if (count > 0 && !TextUtils.isEmpty(level)) {
            view!!.findViewById<TextView>(ResourceIds.ratingUserInfoText).visibility = 0
            view!!.findViewById<TextView>(ResourceIds.ratingUserInfoText).text =
                resources.getQuantityString(
                    R.plurals.rating_detail_rating_user_info,
                    count, count, level
                ).fromHtmlSpanned()
        } else {
            view!!.findViewById<TextView>(ResourceIds.ratingUserInfoText).visibility = 8
        }
    }

    private fun bindRatingUserName(rating: OpenRating) {
        view!!.findViewById<TextView>(ResourceIds.ratingUserNameText).text =
            rating.ratingUserFullName
    }

    private fun bindRatingUser(rating: OpenRating) {
        val thumbUrl = rating.ratingUserThumbnailUrl
        view!!.findViewById<AvatarView>(ResourceIds.ratingUserAvatar)
            .item = AvatarItem(rating.ratingUserFullName, thumbUrl)
    }

    /**
     * Makes onCreateOptionsMenu run again so the share item reflects the newly loaded rating.
     */
    private fun refreshOptionsMenu() {
        activity?.invalidateOptionsMenu()
    }

    private fun bindCompany(rating: OpenRating) {
        view!!.findViewById<TextView>(ResourceIds.companyNameText)
            .text = rating.companyName
    }

    private fun bindRatingValue(rating: OpenRating) {
        view!!.findViewById<AvatarRatingValueView>(ResourceIds.ratingValueView).maxValue =
            resources.getInteger(R.integer.max_rating_value_allowed)
        view!!.findViewById<AvatarRatingValueView>(ResourceIds.ratingValueView).value =
            rating.value.toFloat()
    }

    /**
     * Each error handler runs the base handling first, then closes any dialog registered through
     * setDialog.
     */
    override fun showPermissionDenied() {
        super.showPermissionDenied()
        dialog?.dismiss()
    }

    override fun showGenericError() {
        super.showGenericError()
        dialog?.dismiss()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        dialog?.dismiss()
    }

    override fun createPresenter(): RatingDetailPresenter {
        return RatingDetailPresenter(ratingId)
    }

    /**
     * Chat creation ends here through SendMessageAction.
     */
    override fun openChat(chatId: String?, userId: String) {
        // Without a chat (its creation failed) the chat opens with the rater instead of empty.
        if (chatId != null) ChatDetailActivity.startWithChatId(this, chatId) else ChatDetailActivity.startWithUserId(this, userId)
        // Sets the presenter's state back to ShowRatingAction, so the last state is the rating
        // display rather than the chat navigation.
        ratingPresenter.reloadRating()
    }

    fun setDialog(dialog: Dismissible?) {
        this.dialog = dialog
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda to setDialog.
     */
    fun interface Dismissible {
        fun dismiss()
    }

    /**
     * The content is hidden while loading and shown otherwise, on top of the base loading
     * handling.
     */
    override fun setLoadingVisible(visible: Boolean) {
        super.setLoadingVisible(visible)
        view!!.findViewById<ScrollView>(ResourceIds.contentScrollView).visibility =
            if (visible) 8 else 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.open_rating_detail, menu)
        // The presenter holds no rating before loading, so the share item starts hidden.
        menu.findItem(R.id.action_share)?.isVisible =
            ratingPresenter.hasShareLink()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_open_rating_detail, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_help) {
            showHelpDialog()
            return true
        } else if (item.itemId == R.id.action_share) {
            val generic: GenericRating? =
                ratingPresenter.getRating()
            if (generic != null) {
                val link: String? = generic.link
                if (link != null) {
                    openUrl(link)
                }
            }
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the chat listener while paused means a tap cannot start chat creation when the
        // fragment is not in the foreground.
        view!!.findViewById<Button>(ResourceIds.chatButton).setOnClickListener(null)
    }

    /**
     * Listeners are attached here instead of in onCreateView, which pairs them with the removal in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        view!!.findViewById<Button>(ResourceIds.chatButton)
            .setOnClickListener { view: View? -> onFollowClicked(view) }
        view!!.findViewById<ConstraintLayout>(ResourceIds.ratingUserContainer)
            .setOnClickListener { view: View? -> onProfileClicked(view) }
    }

    override fun showRating(rating: OpenRating, config: RatingDetailConfiguration) {
        // The content is made visible first. The menu refresh comes last, once the presenter
        // already holds the rating that hasShareLink reads.
        showContent()
        bindRatedUser(rating)
        bindRatingValue(rating)
        bindTime(rating)
        bindRatedUserName(rating)
        bindCompany(rating)
        bindComment(rating)
        bindLikeFragment(rating, config)
        bindRatingUser(rating)
        bindRatingUserName(rating)
        bindRatingUserInfo(rating)
        bindChatButton(config)
        refreshOptionsMenu()
    }

    override fun openUserDetail(userId: String) {
        UserDetailActivity.start(this, userId)
    }

    companion object {
        /**
         * A null id is stored as is and only fails later, when ratingIdLazy is read.
         */
        fun newInstance(ratingId: String?): RatingDetailFragment {
            val b = Bundle()
            b.putString("ratingId", ratingId)
            val f = RatingDetailFragment()
            f.setArguments(b)
            return f
        }
    }
}
