/*
 * Shows the user of one profile with share and cancel actions, inside a dialog that may be handed
 * in through setDialog. SharePresenter drives the screen through view states: the content is
 * hidden while loading, then shown with the profile once it arrives. Sharing reads the presenter's
 * link and passes it to CustomTabs.share, and logs when that cannot happen. Cancel, the accept
 * menu item and each error display all dismiss the dialog.
 */
package profile.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import analytics.Analytics
import com.welmelio.guudjob.userinterface.views.AvatarItem
import app.browser.CustomTabs
import app.logging.CrashLogger
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.views.AvatarView
import presentation.base.PresenterFragment

class ShareProfileFragment : PresenterFragment(), ShareProfileView {

    /**
     * Requires the argument set by newInstance; a missing bundle or value throws on first use in
     * createPresenter.
     */
    private val profileId by lazy { arguments!!.getString(PARAM_PROFILE_ID)!! }

    /**
     * Null until a host calls setDialog, and while it is null every dismiss call does nothing.
     */
    private var dialog: Dismissable? = null

    /**
     * Each error keeps the base handling and then closes the dialog, so the dialog does not stay
     * open after a failure.
     */
    override fun showPermissionDenied() {
        super.showPermissionDenied()
        dialog?.dismiss()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        dialog?.dismiss()
    }

    override fun showGenericError() {
        super.showGenericError()
        dialog?.dismiss()
    }


    override fun showContent() {
        // view!! assumes the view exists, so state calls must arrive only between onCreateView and
        // onDestroyView.
        view!!.findViewById<ScrollView>(R.id.contentView).visibility = View.VISIBLE
    }

    override fun hideContent() {
        view!!.findViewById<ScrollView>(R.id.contentView).visibility = View.GONE
    }

    override fun showProfile(profile: Profile?) {
        // A null profile leaves the screen as it is.
        profile?.let { renderProfile(it) }
    }

    fun setDialog(dialog: Dismissable?) {
        this.dialog = dialog
    }

    override fun createPresenter(): SharePresenter {
        return SharePresenter(profileId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Tracked only on first creation, not when the fragment is restored from saved state.
        if (savedInstanceState == null) {
            Analytics.getInstance().trackShareProfileOpened()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share_profile, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_share_profile, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.action_accept -> {
                dismissDialog()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Listeners are attached only while the fragment is resumed, so taps while it is paused
        // are ignored.
        view!!.findViewById<LinearLayout>(R.id.c_share_container).setOnClickListener(null)
        view!!.findViewById<TextView>(R.id.c_cancel).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        view!!.findViewById<LinearLayout>(R.id.c_share_container).setOnClickListener(this::onShareClick)
        view!!.findViewById<TextView>(R.id.c_cancel).setOnClickListener(this::onCancelClick)
    }

    private fun onShareClick(view: View) {
        shareProfile()
    }

    private fun onCancelClick(view: View) {
        dismissDialog()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun shareProfile() {
        Analytics.getInstance().trackProfileShared()
        // The link is null until the presenter has loaded the profile, so a tap before then is
        // only logged.
        shareLink((presenter as SharePresenter).profileLink)
    }

    /**
     * shared is null whenever the link or the context is missing, and that case is logged.
     */
    private fun shareLink(url: String?) {
        val opened = url?.let { link -> context?.let { CustomTabs.share(it, link) } }

        if(opened == null) {
            CrashLogger.logError(TAG, Exception("profile url is null"))
        }
    }

    private fun renderProfile(profile: Profile) {
        // Without a user nothing is drawn; with one, both the avatar and the title use fullName.
        profile.user?.let { showUser(it); showUserName(it) }
    }

    private fun showUser(user: User) {
        val name = user.fullName
        val avatar = user.mediumPictureUrl
        view!!.findViewById<AvatarView>(R.id.c_avatar).item = AvatarItem(name, avatar)
    }

    private fun showUserName(user: User) {
        view!!.findViewById<TextView>(R.id.c_title).text = user.fullName
    }

    /**
     * Implemented by the holder passed to setDialog and called on cancel, on accept and on errors.
     */
    interface Dismissable {
        fun dismiss()
    }

    companion object {
        private val TAG = ShareProfileFragment::class.java.simpleName
        private const val PARAM_PROFILE_ID = "profileId"

        fun newInstance(profileId: String): ShareProfileFragment {
            val fragment = ShareProfileFragment()
            val args = Bundle()
            args.putString(PARAM_PROFILE_ID, profileId)
            fragment.arguments = args

            return fragment
        }
    }

}
