/*
 * Lets the user set or clear the company of an employee profession for one profile, and saves it.
 * When saving succeeds it returns RESULT_OK to the caller. The activity reads profileId from the
 * launching intent and hands it to a view model. It then observes the view model's resultLiveData
 * and passes each non-null value to render, which updates the progress view, the accept item and
 * the company field. Picking a company from the place-autocomplete screen (request code 1), or
 * clearing the current one, writes a new success resource back into resultLiveData, so the screen
 * refreshes through the same observer.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.toEmployee

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.architecture.viewModels.ToEmployeeProfessionViewModel
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.EmployeeProfession
import org.jetbrains.anko.startActivityForResult
import app.resource.Resource
import app.resource.Status
import app.logging.ActivityLinkOpener
import app.text.ResourceIds

class ToEmployeeProfessionActivity : AppCompatActivity() {

    companion object {

        /**
         * Starting for a result lets the caller learn through onActivityResult whether the
         * profession was saved; the id travels under the "profileId" extra key.
         */
        fun start(activity: AppCompatActivity, requestCode: Int, profileId: String) {
            activity.startActivityForResult<ToEmployeeProfessionActivity>(requestCode, "profileId" to profileId)
        }

    }

    /**
     * Throws when the extra is absent, so the activity must be started through start or with the
     * same key.
     */
    private val profileId by lazy { intent.getStringExtra("profileId")!! }

    /**
     * The view model outlives configuration changes, but this block runs once per activity
     * instance, so profileId is set again after each recreation.
     */
    private val viewModel: ToEmployeeProfessionViewModel by lazy {
        ViewModelProviders.of(this).get(ToEmployeeProfessionViewModel::class.java).apply {
            profileId = this@ToEmployeeProfessionActivity.profileId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_to_employee_profession)

        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Reading viewModel here triggers its lazy creation, so profileId is set before anything
        // else uses it; the observer follows this activity's lifecycle.
        viewModel.resultLiveData.observe(this) {
            onProfessionChanged(it)
        }
    }

    override fun onPause() {
        super.onPause()

        // The listener is removed on pause and set again in onResume, so selector taps are handled
        // only between resume and pause.
        findViewById<View>(ResourceIds.companySelector).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        findViewById<View>(ResourceIds.companySelector).setOnClickListener(this@ToEmployeeProfessionActivity::onCompanyClick)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.to_employee_profession, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_accept -> {
                submit()
            }
            android.R.id.home -> {
                onBackPressed()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }

        // Returning true marks the accept and home items as handled.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_accept)?.let {
            with(viewModel) {
                // Hides accept while a send is in progress, so it cannot start a second submit;
                // with no value yet the status is null and the item stays visible.
                it.isVisible = resultLiveData.value?.status != Status.SENDING
            }
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code is ignored.
        when (requestCode) {
            // Result of the place picker started in launchPlacePicker()
            1 -> {
                handlePlaceResult(resultCode, data)
            }
        }
    }

    private fun handlePlaceResult(resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK, such as a cancelled picker, leave the current company
        // unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                with(viewModel) {
                    PlaceAutocomplete.getPlace(this@ToEmployeeProfessionActivity, data)?.let { place ->
                        with(resultLiveData) {
                            // Nothing happens when there is no resource yet or it has no
                            // profession data. Otherwise the new company carries only the place
                            // name and id, with the other fields null, false or zero. Assigning
                            // value fires the observer, which shows the name.
                            value?.let { result ->
                                result.data?.let { profession ->
                                    value = result.loadSuccess(
                                        profession.copy(
                                            company = Company(
                                                null,
                                                with(place.name) { toString() },
                                                null,
                                                null,
                                                null,
                                                false,
                                                0.0,
                                                0,
                                                place.id,
                                                null
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onProfessionChanged(it: Resource<EmployeeProfession>?) {
        it?.let {
            render(it)
        }
    }

    // Picks a company when none is set, otherwise clears the current one
    private fun onCompanyClick(v: View) {
        // With no value or no data the company reads as null, so a tap opens the picker.
        when (viewModel.resultLiveData.value?.data?.company) {
            null -> {
                launchPlacePicker()
            }
            else -> {
                with(viewModel) {
                    with(resultLiveData) {
                        // Emitting a copy with a null company makes render empty the company
                        // field.
                        value?.let { result ->
                            result.data?.let { profession ->
                                value = result.loadSuccess(
                                    profession.copy(
                                        company = null
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun launchPlacePicker() {
        // The filter limits results to establishments. Request code 1 must match the branch in
        // onActivityResult.
        startActivityForResult(
            PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                .setFilter(
                    AutocompleteFilter.Builder()
                        .setTypeFilter(AutocompleteFilter.TYPE_FILTER_ESTABLISHMENT)
                        .build()
                )
                .build(this),
            1
        )
    }

    private fun submit() {
        try {
            // Only the missing-company exception is caught and shown as a field error; any other
            // exception propagates.
            viewModel.submit()
        } catch (exception: ToEmployeeProfessionViewModel.MissingCompanyException) {
            showMissingFieldError()
        }
    }

    private fun showMissingFieldError() {
        findViewById<TextInputLayout>(ResourceIds.companyInputLayout).run {
            // The error stays until the next render with data, where showCompany clears it.
            error = this@ToEmployeeProfessionActivity.getString(R.string.missing_field_error)
        }
    }

    private fun render(it: Resource<EmployeeProfession>) {
        // showState runs for every value, while showCompany runs only when the resource carries
        // data.
        showState(it.status, it.messageResId)
        with(it) {
            data?.let {
                showCompany(it)
            }
        }
    }

    private fun showCompany(profession: EmployeeProfession) {
        findViewById<TextInputEditText>(ResourceIds.companyEditText).run {
            // A null company passes null, which empties the field.
            setText(profession.company?.name)
        }

        findViewById<TextInputLayout>(ResourceIds.companyInputLayout).run {
            // Every render with data clears the missing-field error, for example after a company
            // has been picked.
            error = null
        }
    }

    private fun showState(status: Status, messageResId: Int?) {
        // Rebuilding the menu makes onPrepareOptionsMenu re-check the accept item against the new
        // status.
        invalidateOptionsMenu()

        findViewById<View>(ResourceIds.progressView).run {
            visibility = if (status == Status.SENDING) View.VISIBLE else View.GONE
        }

        when (status) {
            Status.SEND_SUCCESS -> {
                // The result is set before finish so the caller receives RESULT_OK rather than the
                // default cancelled result.
                setResult(RESULT_OK)

                Analytics.get().trackProfessionSaved()

                finish()
            }
            Status.SEND_FAILURE -> {
                // Uses the resource's own message when it has one, otherwise the generic error
                // text.
                Toast.makeText(this, messageResId ?: R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            }
            Status.SEND_CONNECTION_FAILURE -> {
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
            }
            Status.AUTHENTICATION_FAILURE -> {
                ActivityLinkOpener.handleAuthenticationFailure(this)
            }
            else -> {
            }
        }
    }

}
