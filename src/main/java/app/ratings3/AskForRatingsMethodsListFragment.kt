/*
 * Lets the user pick a profile from a selector list, then asks through AskForRatingsMethodFragment
 * how to request ratings for it. onOptionChosen stores the profile id on the ProfileViewModel
 * presenter and shows the dialog as a child fragment under a fixed tag. The dialog's outcome comes
 * back through the Listener methods, which open the matching screen and then report onSuccess. The
 * dialog's listener link is cut in onPause and restored in onResume, both times by looking the
 * dialog up by that tag.
 */
package app.ratings3

import app.logging.CrashLogger
import navigation.ActivityNavigator
import app.profile2.BaseSelectorFragment
import com.welmelio.guudjob.android.models.ProfileOption
import com.welmelio.guudjob.userinterface.askforratings.AskForRatingsActivity
import com.welmelio.guudjob.userinterface.profile.share.ShareProfileActivity

class AskForRatingsMethodsListFragment : BaseSelectorFragment(), AskForRatingsMethodFragment.Listener {
    private fun showAskForRatingsMethodDialog() {
        // The tag lookup keeps a second dialog from being stacked if options are chosen again
        // while one is showing.
        if (findMethodDialog() == null) {
            createMethodDialog().show(childFragmentManager, "askForRatingsMethodFragment")
        }
    }

    private fun createMethodDialog(): AskForRatingsMethodFragment = AskForRatingsMethodFragment.create().also {
        it.setListener(this)
    }

    private fun findMethodDialog(): AskForRatingsMethodFragment? = childFragmentManager.findFragmentByTag("askForRatingsMethodFragment") as? AskForRatingsMethodFragment

    /**
     * The cast holds because createOptionsPresenter builds a ProfileViewModel.
     */
    private val profileViewModel get() = presenter as ProfileViewModel

    override fun onOptionChosen(selectedOption: ProfileOption) {
        profileViewModel.profileId = selectedOption.profileId
        showAskForRatingsMethodDialog()
    }

    override fun createOptionsPresenter() = ProfileViewModel(userId)

    override fun onContactsSelected() {
        profileViewModel.profileId?.let { profileId ->
            activity?.let {
                ActivityNavigator.start(it, AskForRatingsActivity::class.java, "profileId" to profileId)
            }
            // Only a missing profile id counts as an error, not a missing activity.
            Unit
        } ?: CrashLogger.logError(TAG, Exception("this must not happen: no selected profile id"))
        // onSuccess is reported even when no screen was started, such as when the profile id was
        // null.
        listener?.onSuccess()
    }

    override fun onSocialNetworksSelected() {
        profileViewModel.profileId?.let { profileId ->
            ShareProfileActivity.launch(this, profileId)
        } ?: CrashLogger.logError(TAG, Exception("this must not happen: no selected profile id"))
        listener?.onSuccess()
    }

    override fun onNoneSelected() {
        listener?.onSuccess()
    }

    override fun onPause() {
        super.onPause()
        // Outcomes that arrive while paused reach no listener and are lost.
        findMethodDialog()?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        // This also reconnects a dialog the child fragment manager restored, which comes back with
        // no listener.
        findMethodDialog()?.setListener(this)
    }

    companion object {
        private val TAG = AskForRatingsMethodsListFragment::class.java.simpleName

        fun newInstance(userId: String): BaseSelectorFragment = AskForRatingsMethodsListFragment().apply {
            arguments = newArgs(userId)
        }
    }
}
