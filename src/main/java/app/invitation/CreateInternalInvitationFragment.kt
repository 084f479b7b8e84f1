/*
 * Lets the user rate and comment on the user named by the userId argument, with a
 * UserDetailPresenter doing the work and calling back through the UserDetailView methods. The send
 * button or menu item passes the rating and comment to the presenter; it answers through
 * disableSubmit, which sets an error on the comment field, showRatingMissing, or enableSubmit,
 * which opens a confirmation dialog whose onConfirmed calls submit. showRating opens the success
 * screen, and its result is forwarded to the Listener. The dialog is found again by tag, so its
 * listener is reattached in onCreate and cleared in onDestroyView.
 */
package app.invitation

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.extensions.fromHtmlSpanned
import app.extensions.showSnackbar
import app.logging.KeyboardUtils
import app.logging.RatingMapper
import app.text.ResourceIds
import app.ui.ConfirmationDialog
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.invitation.success.InvitationSuccessActivity
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import presentation.base.PresenterFragment

class CreateInternalInvitationFragment : PresenterFragment(),
        UserDetailView,
        TextWatcher,
        ConfirmationDialog.ConfirmationDialogListener {

    /**
     * Read on first use; the !! calls throw if the arguments are missing or hold no userId, which
     * newInstance always puts there.
     */
    private val userId: String by lazy { arguments!!.getString("userId")!! }
    private var listener: Listener? = null

    /**
     * Looked up by tag on every access instead of kept in a field, so after recreation it returns
     * the dialog the fragment manager restored, or null when none is showing.
     */
    private val confirmationDialog: ConfirmationDialog?
        get() = childFragmentManager.findFragmentByTag(TAG_CONFIRMATION_DIALOG) as? ConfirmationDialog

    /**
     * Casts the base class's presenter, which createPresenter supplies as a UserDetailPresenter.
     */
    private val invitationPresenter: UserDetailPresenter
        get() = presenter as UserDetailPresenter

    /**
     * The presenter gets the minimum comment length from resources, the same value disableSubmit
     * puts in its error text.
     */
    override fun createPresenter(): UserDetailPresenter {
        return UserDetailPresenter(
                userId,
                resources.getInteger(R.integer.min_length_comment)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_create_internal_invitation, container, false)

    override fun showUser(user: User) {
        showInvitationQuestion(user.getFullName())
        showUserAvatar(user.getFullName(), user.getMediumPictureUrl())
    }

    override fun showRating(rating: Int) {
        val userName = invitationPresenter.userName
        // Falls back to an empty name when the presenter has none; the success screen reports back
        // to onActivityResult under RC_SUCCESS_INVITATION.
        InvitationSuccessActivity.startForResult(this, RC_SUCCESS_INVITATION, rating, userName ?: "")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Any edit clears the error that disableSubmit set.
     */
    override fun afterTextChanged(s: Editable) {
        (view?.findViewById<View>(ResourceIds.commentInputLayout) as TextInputLayout).error = null
    }

    override fun showRatingMissing() {
        val text = getString(R.string.global_rating_error_select_a_rating)
        showSnackbar(text)
    }

    override fun setLoadingVisible(visible: Boolean) {
        super.setLoadingVisible(visible)
        (view?.findViewById<View>(ResourceIds.contentLayout) as LinearLayout).visibility = if (visible) View.GONE else View.VISIBLE
        // Rebuilds the menu so onCreateOptionsMenu hides the send action while the presenter is
        // busy.
        activity?.invalidateOptionsMenu()
    }

    override fun enableSubmit() {
        // Skipped when a dialog with this tag already exists, so repeated calls show only one
        // dialog.
        if (confirmationDialog == null) {
            val dialog = ConfirmationDialog.newInstance()
            dialog.setListener(this)
            dialog.show(childFragmentManager, TAG_CONFIRMATION_DIALOG)
        }
    }

    override fun disableSubmit() {
        (view?.findViewById<View>(ResourceIds.commentInputLayout) as TextInputLayout).error =
                getString(R.string.create_internal_rating_comment_error, resources.getInteger(R.integer.min_length_comment))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Runs for any result code, cancel included, and does nothing when no listener is set.
            RC_SUCCESS_INVITATION -> listener?.onRatingMissing()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Allow the confirmation dialog to send the results to this fragment
        confirmationDialog?.setListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stop the confirmation dialog from calling back into this fragment
        confirmationDialog?.setListener(null)
    }

    override fun onConfirmed() {
        invitationPresenter.submit()
    }

    override fun onCancelled() {}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.create_invitation, menu)
        val actionSend = menu.findItem(R.id.action_send)
        actionSend?.isVisible = !invitationPresenter.isBusy
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_send) {
            submitInvitation()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The text watcher and click listener are added in onResume and removed here, so they are
     * attached only while the fragment is resumed and the watcher is not added twice.
     */
    override fun onPause() {
        super.onPause()
        (view?.findViewById<View>(ResourceIds.commentInput) as TextInputEditText).removeTextChangedListener(this)
        (view?.findViewById<View>(ResourceIds.sendButton) as TextView).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        (view?.findViewById<View>(ResourceIds.commentInput) as TextInputEditText).addTextChangedListener(this)
        (view?.findViewById<View>(ResourceIds.sendButton) as TextView).setOnClickListener { submitInvitation() }
    }

    private fun showUserAvatar(userName: String, photoUrl: String) {
        (view?.findViewById<View>(ResourceIds.avatar) as AvatarView).item = AvatarItem(userName, photoUrl)
    }

    private fun showInvitationQuestion(userName: String) {
        val invitationQuestionField = view?.findViewById<View>(ResourceIds.invitationQuestion) as TextView
        val questionText = getString(R.string.create_internal_invitation_question_template, userName)
        invitationQuestionField.text =
                questionText.fromHtmlSpanned()
    }

    /**
     * Hides the keyboard, then hands the mapped rating and the current comment text to the
     * presenter, whose answer comes back through the view callbacks above.
     */
    private fun submitInvitation() {
        KeyboardUtils.closeSoftKeyboard(view?.findViewById<View>(ResourceIds.commentInput))
        invitationPresenter.onInputChanged(
                RatingMapper.value((view?.findViewById<View>(ResourceIds.ratingSelector) as RatingSelectorWithTextView).value),
                (view?.findViewById<View>(ResourceIds.commentInput) as TextInputEditText).text.toString()
        )
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onRatingMissing()
    }

    companion object {
        private const val TAG_CONFIRMATION_DIALOG = "confirmationDialog"
        /**
         * Request code that onActivityResult matches for the success screen.
         */
        private const val RC_SUCCESS_INVITATION = 1

        fun newInstance(userId: String): CreateInternalInvitationFragment {
            return CreateInternalInvitationFragment().apply {
                arguments = Bundle().apply { putString("userId", userId) }
            }
        }
    }
}
