/*
 * Collects name, surname, email, password and GDPR consent, checks them locally, then registers
 * through RegistrationViewModel and hands the resulting tokens back to the caller as an activity
 * result. Text watchers clear each field's error as the user edits it. submitForm asks the
 * validator for a single error or null: an error is shown on its field, and null sends the data to
 * registerUser. Every result goes through handleRegistrationResult. Loading hides the form,
 * Failure restores it and maps the exception to a field error, dialog or toast, and Success
 * finishes with RESULT_OK. Analytics records every attempt, and records a false result for each
 * failure and a true one on success.
 */
package com.welmelio.guudjob.userinterface.login.mail.register

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByEmailException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByFacebookException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByGoogleException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.PremiumCompanyRegistrationException
import app.dto.UserCredentials
import app.extensions.addTextChangeAction
import app.extensions.observeChanges
import app.extensions.setErrorResId
import app.logging.CrashLogger
import com.afollestad.materialdialogs.MaterialDialog
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import app.registration.RegistrationData
import app.registration.RegistrationError
import app.registration.RegistrationValidator
import app.registration.RegistrationViewModel
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success

class EmailRegistrationActivity : AppCompatActivity() {

    private val session by lazy { Analytics.getInstance() }
    /**
     * Read lazily because resources are only usable once the activity is created. The same value
     * drives both the validator and the plural error message, so the rule and the message agree.
     */
    private val minPasswordLength by lazy { resources.getInteger(R.integer.min_password_length) }
    private val validator by lazy { RegistrationValidator(minPasswordLength) }
    /**
     * Scoped to this activity through ViewModelProviders, so the same instance outlives
     * configuration changes.
     */
    private val viewModel: RegistrationViewModel by lazy {
        ViewModelProviders.of(this)
                .get(RegistrationViewModel::class.java)
    }

    companion object {

        /**
         * Started for a result so the calling fragment receives the access_token and refresh_token
         * extras with the given requestCode.
         */
        fun launch(fragment: Fragment, requestCode: Int) {
            val intent = fragment.context?.let {
                it.intentFor<EmailRegistrationActivity>()
            }

            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_email_registration)

        initViews()

        // The property is nullable, so nothing is observed when it is null. Observing it here, as
        // well as in registerUser, lets a result the view model already holds reach
        // handleRegistrationResult after the activity is recreated.
        viewModel.registrationResult?.observeChanges(this) { result ->
            result?.let(this::handleRegistrationResult)
        }
    }

    private fun initViews() {
        setupToolbar()
        setupListeners()
        setupViews()
    }

    private fun setupViews() {
        setupSubmitButton()
        setupConsentText()
    }

    /**
     * Each watcher clears only its own container's error, so a validation message stays visible
     * until that particular field changes.
     */
    private fun setupListeners() {
        watchNameField()
        watchSurnameField()
        watchEmailField()
        watchPasswordField()
        setupGdprCheckbox()
    }

    private fun watchPasswordField() {
        findViewById<TextInputEditText>(R.id.emailRegistrationPassword).addTextChangeAction {
            findViewById<TextInputLayout>(R.id.email_registration_password_layout).error = null
        }
    }

    private fun watchEmailField() {
        findViewById<TextInputEditText>(R.id.emailRegistrationEmail).addTextChangeAction {
            findViewById<TextInputLayout>(R.id.emailRegistrationEmailContainer).error = null
        }
    }

    private fun watchSurnameField() {
        findViewById<TextInputEditText>(R.id.emailRegistrationSurname).addTextChangeAction {
            findViewById<TextInputLayout>(R.id.emailRegistrationSurnameContainer).error = null
        }
    }

    private fun watchNameField() {
        findViewById<TextInputEditText>(R.id.emailRegistrationName).addTextChangeAction {
            findViewById<TextInputLayout>(R.id.emailRegistrationNameContainer).error = null
        }
    }

    /**
     * Success assumes the value is a UserCredentials; any other type throws ClassCastException.
     * Loading hides the form, and Failure shows it again.
     */
    private fun handleRegistrationResult(result: Resource) {
        // Success does not restore the form's visibility, because finishWithTokens closes the
        // activity right away.
        when (result) {
            is Success ->
                with(result.data as UserCredentials) {
                    finishWithTokens(userId(), accessToken(), credentialsToken())
                }
            is Failure -> showRegistrationError(result.error)
            is Loading -> showLoading()
        }
    }

    /**
     * A transparent expanded title with a white collapsed title means the title shows only once
     * the toolbar is collapsed.
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.email_registration_toolbar))
        findViewById<CollapsingToolbarLayout>(R.id.email_registration_collapsing_toolbar)
                .setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent))
        findViewById<CollapsingToolbarLayout>(R.id.email_registration_collapsing_toolbar)
                .setCollapsedTitleTextColor(ContextCompat.getColor(this, android.R.color.white))
    }

    private fun setupSubmitButton() {
        findViewById<Button>(R.id.email_registration_submit).setOnClickListener { submitForm() }
    }

    private fun setupConsentText() {
        val moreInfoText = getString(R.string.email_registration_more_info)
        val text = SpannableStringBuilder(getString(R.string.email_registration_GDPR_consent,
                moreInfoText))

        // Each clickable label is the formatted argument at the end of the text appended so far
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showUseConditionsDialog()
            }
        }, (text.length - moreInfoText.length), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val termsOfUseLabelText = getString(R.string.email_registration_terms_of_use)
        // The appended sentence ends with termsOfUseLabelText. Continuing the example, if the
        // append adds 30 characters the total is 90, and a 14-character label gets the span 76 to
        // 90.
        text.append(getString(R.string.email_registration_GDPR_terms_of_use, termsOfUseLabelText))
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openTermsOfUse()
            }
        }, (text.length - termsOfUseLabelText.length), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // neither link would respond.
        findViewById<TextView>(R.id.email_registration_GDPR_label).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.email_registration_GDPR_label).text = text
    }

    private fun openTermsOfUse() {
        val url = getString(R.string.url_terms_of_use)
        // This link uses url_terms_of_use through a plain ACTION_VIEW intent. The dialog link uses
        // browse with terms_url instead.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun setupGdprCheckbox() {
        // Any change, including unchecking, hides the consent error. INVISIBLE keeps its layout
        // space, so the form does not shift.
        findViewById<CheckBox>(R.id.email_registration_gdpr_checkbox)
                .setOnCheckedChangeListener { _, _ ->
                    findViewById<TextView>(R.id.email_registration_GDPR_error).visibility = View.INVISIBLE
                }
    }

    private fun submitForm() {
        // Tracked before validation, so every tap counts as an attempt, including ones rejected
        // locally.
        session.trackRegistrationAttempt()

        val registrationData = RegistrationData(
                findViewById<TextInputEditText>(R.id.emailRegistrationName).text.toString(),
                findViewById<TextInputEditText>(R.id.emailRegistrationSurname).text.toString(),
                findViewById<TextInputEditText>(R.id.emailRegistrationEmail).text.toString(),
                findViewById<TextInputEditText>(R.id.emailRegistrationPassword).text.toString(),
                findViewById<CheckBox>(R.id.email_registration_gdpr_checkbox).isChecked)

        // The validator decides which error wins when several fields are wrong. Only that one is
        // shown, and the others appear on later submits.
        when (validator.validate(registrationData)) {
            null -> registerUser(registrationData)
            RegistrationError.MISSING_NAME -> showMissingNameError()
            RegistrationError.MISSING_SURNAME -> showMissingSurnameError()
            RegistrationError.INVALID_EMAIL_FORMAT -> showInvalidEmailError()
            RegistrationError.PASSWORD_TOO_SHORT -> showPasswordTooShortError()
            RegistrationError.GDPR_NOT_ACCEPTED -> showGdprError()
        }
    }

    private fun registerUser(registrationData: RegistrationData) {
        // Each call subscribes to the result that register returns. The observer is bound to this
        // activity's lifecycle.
        viewModel.register(registrationData).observeChanges(this) { result ->
            result?.let(this::handleRegistrationResult)
        }
    }

    private fun finishWithTokens(userId: String, accessToken: String, credentialsToken: String) {
        // The user id goes only to analytics. The caller gets just the two tokens.
        session.setUserId(userId)
        session.trackRegistrationResult(true)

        // credentialsToken is sent under the "refresh_token" key, and the caller has to read these
        // exact key names.
        setResult(Activity.RESULT_OK, Intent()
                .putExtra("access_token", accessToken)
                .putExtra("refresh_token", credentialsToken))
        finish()
    }

    private fun showLoading() {
        // The form is made INVISIBLE rather than GONE, so the layout keeps its size while the
        // progress bar shows. showRegistrationError undoes both changes.
        findViewById<ProgressBar>(R.id.email_registration_progress).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.email_registration_content).visibility = View.INVISIBLE
    }

    private fun showMissingNameError() {
        session.trackRegistrationResult(false)
        findViewById<TextInputLayout>(R.id.emailRegistrationNameContainer)
                .setErrorResId(R.string.email_registration_name_missing_error)
    }

    private fun showMissingSurnameError() {
        session.trackRegistrationResult(false)
        findViewById<TextInputLayout>(R.id.emailRegistrationSurnameContainer)
                .setErrorResId(R.string.email_registration_surname_missing_error)
    }

    private fun showInvalidEmailError() {
        session.trackRegistrationResult(false)
        findViewById<TextInputLayout>(R.id.emailRegistrationEmailContainer)
                .setErrorResId(R.string.email_registration_email_not_valid_error)
    }

    private fun showPasswordTooShortError() {
        session.trackRegistrationResult(false)
        findViewById<TextInputLayout>(R.id.email_registration_password_layout)
                .error = resources.getQuantityString(R.plurals.email_registration_password_too_short_error, minPasswordLength, minPasswordLength)
    }

    private fun showGdprError() {
        session.trackRegistrationResult(false)
        findViewById<TextView>(R.id.email_registration_GDPR_error).visibility = View.VISIBLE
    }

    private fun showRegistrationError(throwable: DataException) {
        // The progress bar is hidden and the form shown again before the failure is examined, so
        // every failure kind returns the user to an editable form.
        session.trackRegistrationResult(false)
        findViewById<ProgressBar>(R.id.email_registration_progress).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.email_registration_content).visibility = View.VISIBLE
        when (throwable) {
            is AccountAlreadyUsedByEmailException ->
                findViewById<TextInputLayout>(R.id.emailRegistrationEmailContainer)
                        .setErrorResId(R.string.email_registration_account_in_use_by_email)
            is AccountAlreadyUsedByGoogleException ->
                findViewById<TextInputLayout>(R.id.emailRegistrationEmailContainer)
                        .setErrorResId(R.string.email_registration_account_in_use_by_google)
            is AccountAlreadyUsedByFacebookException ->
                findViewById<TextInputLayout>(R.id.emailRegistrationEmailContainer)
                        .setErrorResId(R.string.email_registration_account_in_use_by_facebook)
            is PremiumCompanyRegistrationException -> {
                // The positive button opens the URL carried by the exception. The negative button
                // only dismisses the dialog.
                MaterialDialog(this).show {
                    title(R.string.email_registration_premium_error_title)
                    positiveButton(R.string.email_registration_premium_error_go_to_form) {
                        browse(throwable.formUrl())
                    }

                    negativeButton(android.R.string.cancel)
                }
            }
            else -> {
                // Any other DataException is logged under this class's simple name and reported to
                // the user only as a generic toast.
                CrashLogger.logError(javaClass.simpleName, throwable)
                Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showUseConditionsDialog() {
        val useConditionsDialogContent = getString(R.string.email_registration_use_conditions_link)
        // The same end-of-text technique as in setupConsentText: the link span covers the
        // formatted argument at the tail of the dialog message.
        val text = SpannableStringBuilder(getString(R.string.email_registration_GDPR_dialog_content,
                useConditionsDialogContent))

        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                browse(getString(R.string.terms_url))
            }
        }, (text.length - useConditionsDialogContent.length), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        MaterialDialog(this).apply {
            // The first argument is null so that the spanned text is passed in directly as the
            // message.
            message(null, text)
            positiveButton(R.string.popup_main_share_close)
        }.show()
    }
}
