/*
 * Lets the user rate a Twitter user and write a comment, then sends the validated invitation to
 * the view model and reacts to the Resource states it publishes on result. Loading disables the
 * rate button and hides the send menu action; Failure restores them and shows a toast; Success
 * restores them and opens the tweet composer with the invitation link. Any result from the
 * composer opens the success screen, and returning from that screen finishes this one. The
 * hasStartedComposer flag is saved and restored across recreation so a Success that is handled
 * again does not open a second composer.
 */
package com.welmelio.guudjob.userinterface.invitation.creation.twitter

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.TwitterInvitation
import com.welmelio.guudjob.android.models.TwitterUser
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.userinterface.invitation.success.InvitationSuccessActivity
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.tweetcomposer.ComposerActivity
import app.dto.CreateInvitationResponse
import app.extensions.hideKeyboard
import app.extensions.observe
import app.logging.CrashLogger
import common.toRatingValue
import navigation.ActivityNavigator
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import app.text.ResourceIds
import presentation.invitation.CommentValidator
import presentation.invitation.TwitterInvitationViewModel

class CreateTwitterInvitationActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_USER = "user"
        /**
         * Bundle key for hasStartedComposer, written in onSaveInstanceState and read back in
         * onCreate.
         */
        private const val KEY_HAS_STARTED_COMPOSER = "hasAlreadyStartedComposer"
        /**
         * The two request codes tell onActivityResult which screen has returned.
         */
        private const val COMPOSE_TWEET_REQUEST_CODE = 1
        private const val SUCCESS_INVITATION_REQUEST_CODE = 2

        /**
         * Does nothing if the fragment is not attached to an activity.
         */
        fun start(fragment: Fragment, user: TwitterUser) {
            fragment.activity?.let {
                ActivityNavigator.startActivity(it, CreateTwitterInvitationActivity::class.java, EXTRA_USER to user)
            }
        }
    }

    private val tweetUser by lazy { intent.getParcelableExtra<TwitterUser>(EXTRA_USER)!! }
    private val logTag by lazy { this::class.java.simpleName }
    /**
     * Read from an integer resource and used both for validation and inside the too-short error
     * message.
     */
    private val minCommentLength by lazy { resources.getInteger(R.integer.min_length_comment) }
    private val viewModel by lazy { ViewModelProviders.of(this).get(TwitterInvitationViewModel::class.java) }
    private var hasStartedComposer = false

    /**
     * Reads the views fresh on every call, so the invitation always reflects what is on screen at
     * the moment of sending.
     */
    private fun buildInvitation(): TwitterInvitation {
        val rating = findViewById<RatingSelectorWithTextView>(ResourceIds.ratingSelector).value.toRatingValue()
        val comment = findViewById<TextInputEditText>(ResourceIds.commentText).text.toString()
        return TwitterInvitation(tweetUser, rating, comment)
    }

    private fun showError(e: DataException) {
        // Makes onCreateOptionsMenu run again, so the send action reappears once the view model is
        // no longer loading.
        invalidateOptionsMenu()
        with(findViewById<Button>(ResourceIds.rateButton)) {
            isEnabled = true
            text = getString(R.string.create_twitter_invitation_rate_button)
        }
        // Network failures only get a toast; every other DataException is also logged.
        if (e is ConnectionException) {
            Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            CrashLogger.logError(logTag, e)
        }
    }

    private fun closeScreen() {
        finish()
    }

    private fun showSending() {
        invalidateOptionsMenu()
        with(findViewById<Button>(ResourceIds.rateButton)) {
            isEnabled = false
            text = getString(R.string.create_twitter_invitation_sending_button)
        }
    }

    /**
     * Validation failures arrive as exceptions; only a valid invitation is assigned to the view
     * model, and its outcome comes back through the result observer set up in onCreate.
     */
    private fun sendInvitation() {
        hideKeyboard()
        val invitation = buildInvitation()
        val commentValidator = CommentValidator(invitation, minCommentLength)
        try {
            commentValidator.validate()
            showCommentError(null)
            viewModel.invitation.value = invitation
        } catch (e: NoRatingSelectedFailure) {
            showRatingError()
            showCommentError(null)
        } catch (e: TooShortCommentFailure) {
            // With a minimum of 20, the template is filled with 20 so the message states the
            // required length.
            showCommentError(getString(R.string.create_twitter_invitation_too_short_comment_error_template, minCommentLength))
        }

    }

    private fun showSuccessResult(response: CreateInvitationResponse) {
        invalidateOptionsMenu()
        with(findViewById<Button>(ResourceIds.rateButton)) {
            isEnabled = true
            text = getString(R.string.create_twitter_invitation_rate_button)
        }
        startComposer(response)
    }

    private fun navigateToSuccess() {
        // Takes the data of the current Success state; if there is none or it is not a
        // CreateInvitationResponse, the success screen is shown with 0 points.
        val response = (viewModel.result.value as? Success)?.data as? CreateInvitationResponse
        val points = response?.earnedPoints?.toInt() ?: 0

        InvitationSuccessActivity.start(this, SUCCESS_INVITATION_REQUEST_CODE, points, tweetUser.name)
    }

    private fun setupSendButton() {
        findViewById<Button>(ResourceIds.rateButton).setOnClickListener {
            sendInvitation()
        }
    }

    private fun showUserInfo() {
        findViewById<TextView>(ResourceIds.userText).text = getString(R.string.create_twitter_invitation_user_template, tweetUser.name, tweetUser.handle)
    }

    private fun showRatingError() {
        Toast.makeText(this, R.string.create_twitter_invitation_select_rating_error, Toast.LENGTH_LONG).show()
    }

    private fun showCommentError(message: String?) {
        findViewById<TextInputLayout>(ResourceIds.commentLayout).error = message
    }

    private fun startComposer(response: CreateInvitationResponse) {
        // A Success can be handled more than once, for example after recreation while the view
        // model still holds it; this check keeps the composer from opening twice.
        if (hasStartedComposer) return
        val session: TwitterSession? = TwitterCore.getInstance().sessionManager.activeSession
        // Without an active Twitter session the tweet step is skipped: the problem is logged and
        // the success screen opens directly.
        if (session == null) {
            CrashLogger.logError(logTag, Exception("cannot start composer because there is no Twitter session"))
            navigateToSuccess()
            return
        }

        // The tweet text is built from a template with the user's handle and the invitation link
        // returned by the server.
        val tweetComposerIntent = ComposerActivity.Builder(this)
            .session(session)
            .text(getString(R.string.create_twitter_invitation_tweet_template, tweetUser.handle, response.invitationLink))
            .createIntent()
        startActivityForResult(tweetComposerIntent, COMPOSE_TWEET_REQUEST_CODE)
        // Set only after the launch, so the flag saved in onSaveInstanceState covers the pending
        // composer.
        hasStartedComposer = true
    }

    private fun handleState(state: Resource) {
        when (state) {
            is Success -> showSuccessResult(state.data as CreateInvitationResponse)
            is Failure -> showError(state.error)
            is Loading -> showSending()
        }
    }

// Android lifecycle

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The composer's resultCode is ignored, so a posted and a cancelled tweet both lead to the
        // success screen.
        when (requestCode) {
            COMPOSE_TWEET_REQUEST_CODE -> navigateToSuccess()
            SUCCESS_INVITATION_REQUEST_CODE -> closeScreen()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_twitter_invitation)
        // Restored before the observer is registered, so a Success delivered during registration
        // already sees the saved flag.
        this.hasStartedComposer = savedInstanceState?.getBoolean(KEY_HAS_STARTED_COMPOSER) ?: false
        // Null values are skipped; every non-null state goes through handleState.
        viewModel.result.observe(this) { if (it != null) handleState(it) }

        // UI stuff
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        showUserInfo()
        setupSendButton()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_twitter_invitation, menu)
        val action_send = menu.findItem(R.id.action_send)
        // The send action is hidden while a request is loading, matching the disabled rate button,
        // so the invitation cannot be sent twice from the menu.
        action_send?.isVisible = viewModel.isNotLoading()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow behaves exactly like the back button.
                onBackPressed()
                true
            }
            R.id.action_send -> {
                sendInvitation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_HAS_STARTED_COMPOSER, hasStartedComposer)
    }

}
