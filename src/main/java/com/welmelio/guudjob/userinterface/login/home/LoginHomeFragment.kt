/*
 * Runs e-mail and Facebook login through ConsentStore, whose calls return observable Resource
 * values that showResult renders. Loading shows the spinner, Success tells the activity to restart
 * signed in, and Failure picks a message by exception type. Facebook login first fetches the
 * profile through FacebookManager and falls back to registration when the server has no account
 * for that social id. Registration runs in its own activity and reports through onActivityResult,
 * which forwards every other result to FacebookManager.
 */
package com.welmelio.guudjob.userinterface.login.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.data.ConsentStore
import app.logging.ActivityLinkOpener
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.utils.facebook.FacebookManager
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByEmailException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByFacebookException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByGoogleException
import com.welmelio.guudjob.data.repository.BannedUserException
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.NewPasswordRequiredException
import com.welmelio.guudjob.data.repository.NoAccountForThatEmailException
import com.welmelio.guudjob.data.repository.NoAccountForThatSocialAccountException
import com.welmelio.guudjob.data.repository.UnconfirmedUserException
import com.welmelio.guudjob.data.repository.WrongPasswordException
import com.welmelio.guudjob.userinterface.login.mail.register.EmailRegistrationActivity
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success

/** E-mail and Facebook log-in, and the way to e-mail registration. All store the session they get. */
class LoginHomeFragment : Fragment() {

    /**
     * Created on first use and kept for the fragment's lifetime.
     */
    private val store by lazy { ConsentStore() }

    /**
     * One instance per fragment: the same manager that fetchProfile runs on receives the forwarded
     * activity results.
     */
    private val facebook by lazy { FacebookManager() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.loginHomeLogin).setOnClickListener { logIn() }
        view.findViewById<View>(R.id.loginHomeFacebook).setOnClickListener { logInWithFacebook() }
        view.findViewById<View>(R.id.loginHomeRegister).setOnClickListener {
            EmailRegistrationActivity.launch(this, REQUEST_REGISTRATION)
        }
        // The e-mail prompt (ActivityLinkOpener.openEmailPrompt) brings the address still to confirm.
        activity?.intent?.getStringExtra(ActivityLinkOpener.EXTRA_EMAIL)?.let {
            view.findViewById<EditText>(R.id.loginHomeEmail).setText(it)
            // The toast appears only on first creation, so a rotation does not repeat it; the
            // address is filled in either way.
            if (savedInstanceState == null) toast(R.string.login_home_unconfirmed_error)
        }
    }

    /**
     * The text is trimmed, so a field holding only spaces counts as empty.
     */
    private fun text(id: Int) = requireView().findViewById<EditText>(id).text.toString().trim()

    private fun logIn() {
        val email = text(R.id.loginHomeEmail)
        val password = text(R.id.loginHomePassword)
        // Example: an address with an empty password stops here, and no request is sent.
        if (email.isEmpty() || password.isEmpty()) {
            toast(R.string.login_home_missing_fields_error)
            return
        }
        // Observed with viewLifecycleOwner, so the observer is tied to the view rather than to the
        // fragment.
        store.login(email, password).observe(viewLifecycleOwner) { showResult(it) }
    }

    /**
     * Facebook's login gives the profile; its e-mail and id log in, or create the account when the server knows
     * no account for it. A cancelled login gives neither profile nor error, and nothing is shown.
     */
    private fun logInWithFacebook() {
        // The fragment is set before fetching so that the login screen's result comes back to this
        // fragment.
        facebook.setFragment(this)
        // The answer is destructured into profile and error; a null profile together with a null
        // error is the cancelled case.
        facebook.fetchProfile().observe(viewLifecycleOwner) { (profile, error) ->
            val email = profile?.email
            val id = profile?.id
            when {
                profile == null -> if (error != null) toast(R.string.popup_text_generic_error)
                // Without both an e-mail and an id, neither login nor registration can run.
                email == null || id == null -> toast(R.string.login_home_facebook_no_email_error)
                else -> store.loginWithFacebook(email, id).observe(viewLifecycleOwner) { result ->
                    if ((result as? Failure)?.error is NoAccountForThatSocialAccountException) {
                        // profile is non-null here because the null case was the first branch.
                        store.registerWithFacebook(profile.firstName, profile.lastName, email, id)
                            .observe(viewLifecycleOwner) { showResult(it) }
                    } else {
                        showResult(result)
                    }
                }
            }
        }
    }

    private fun showResult(result: Resource) {
        // Every result other than Loading hides the spinner.
        requireView().findViewById<View>(R.id.progress).visibility =
            if (result is Loading) View.VISIBLE else View.GONE
        // A Failure whose error is a NewPasswordRequiredException with a reason shows that text;
        // otherwise, a null reason included, the message is chosen by error type, with a generic
        // one for any unknown error.
        when (result) {
            is Success -> (activity as? LoginHomeActivity)?.onSignedIn()
            // An expired password (error 26) comes with the server's reason, shown as it is.
            is Failure -> (result.error as? NewPasswordRequiredException)?.reason?.let { toast(it) } ?: toast(when (result.error) {
                is WrongPasswordException -> R.string.login_home_wrong_credentials_error
                is NoAccountForThatEmailException -> R.string.login_home_no_account_error
                is BannedUserException -> R.string.login_home_banned_error
                is UnconfirmedUserException -> R.string.login_home_unconfirmed_error
                is AccountAlreadyUsedByEmailException -> R.string.email_registration_account_in_use_by_email
                is AccountAlreadyUsedByGoogleException -> R.string.email_registration_account_in_use_by_google
                is AccountAlreadyUsedByFacebookException -> R.string.email_registration_account_in_use_by_facebook
                is ConnectionException -> R.string.popup_text_network_error
                else -> R.string.popup_text_generic_error
            })
            is Loading -> Unit
        }
    }

    /**
     * Two overloads: resource ids for the app's own messages, plain strings for text the server
     * sends.
     */
    private fun toast(message: Int) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

    private fun toast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

    /**
     * A finished registration has stored the new user's session (ConsentStore.register); Facebook's login screen
     * answers its manager, which hands the login on to fetchProfile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The registration code is checked first; every other request code is handed to the
        // Facebook manager.
        if (requestCode == REQUEST_REGISTRATION) {
            if (resultCode == Activity.RESULT_OK) (activity as? LoginHomeActivity)?.onSignedIn()
        } else {
            facebook.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Request code for the registration screen; a Facebook login result with this same code
         * would be taken for a registration.
         */
        private const val REQUEST_REGISTRATION = 2
    }
}
