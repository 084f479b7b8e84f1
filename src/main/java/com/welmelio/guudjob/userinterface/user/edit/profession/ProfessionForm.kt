/*
 * Gives the profession screens their shared steps: a place picker answered under PLACE_REQUEST, a
 * job spinner filled from the jobs service, and the reaction to each send status.
 * ProfessionFormActivity keeps the form in the profession LiveData. Its observer shows the send
 * state and the place text after every change, update rewrites the held data, and accept passes
 * the description to the subclass's send.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import app.logging.ActivityLinkOpener
import app.logging.CrashLogger
import app.resource.Resource
import app.resource.Status
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.Place
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Job
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.mapper.JobMapper
import com.welmelio.guudjob.android.restV1.responses.JobsResponse
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/** What the profession screens share: the place picker, the job list and the states of a send. */
internal const val PLACE_REQUEST = 1

/**
 * Opens the overlay autocomplete, and the picked place comes back to the calling activity's
 * onActivityResult under PLACE_REQUEST. With establishments true only establishments are offered;
 * otherwise any place is.
 */
internal fun AppCompatActivity.pickPlace(establishments: Boolean) {
    val builder = PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
    if (establishments) {
        builder.setFilter(AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_ESTABLISHMENT).build())
    }
    startActivityForResult(builder.build(this), PLACE_REQUEST)
}

/** Fills the job spinner; the first job is chosen until another is picked. */
internal fun AppCompatActivity.loadJobs(onJob: (Job) -> Unit) {
    RestServices.getInstance().getJobs(object : Callback<JobsResponse> {
        override fun success(body: JobsResponse?, response: Response?) {
            // A null body or a null job list gives an empty spinner, and then onJob is never
            // called.
            val jobs = body?.jobs.orEmpty().map { JobMapper.transform(it) }
            findViewById<Spinner>(R.id.jobSpinner).apply {
                adapter = ArrayAdapter(this@loadJobs, android.R.layout.simple_spinner_dropdown_item, jobs.map { it.name })
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    // The position indexes jobs, which lists the jobs in the same order as the
                    // names given to the adapter.
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onJob(jobs[position])
                    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                }
            }
            // Hands the first job over at once, so the form has a job before any pick. Nothing is
            // handed over when the list is empty.
            jobs.firstOrNull()?.let(onJob)
        }

        override fun failure(error: RetrofitError) {
            CrashLogger.logError(javaClass.simpleName, error)
            Toast.makeText(this@loadJobs, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        }
    })
}

/** A saved profession ends the screen with RESULT_OK; failures are shown and the form stays. */
internal fun AppCompatActivity.showSendState(status: Status, messageResId: Int?) {
    // Makes the menu be prepared again, so onPrepareOptionsMenu can hide the accept item while
    // sending.
    invalidateOptionsMenu()
    findViewById<View>(R.id.progressView).visibility = if (status == Status.SENDING) View.VISIBLE else View.GONE
    when (status) {
        Status.SEND_SUCCESS -> {
            setResult(AppCompatActivity.RESULT_OK)
            Analytics.get().trackProfessionSaved()
            finish()
        }
        // A refusal with no message of its own falls back to the generic error.
        Status.SEND_FAILURE -> Toast.makeText(this, messageResId ?: R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        Status.SEND_CONNECTION_FAILURE -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        Status.AUTHENTICATION_FAILURE -> ActivityLinkOpener.handleAuthenticationFailure(this)
        else -> Unit
    }
}

/**
 * The profession form (activity_profession): a picked place shown in the company field, a description, and the
 * accept item, hidden while sending. The screen says where the profession is held, how a place and a description
 * go into it and how it is sent; setUpForm adds what else the screen shows.
 */
abstract class ProfessionFormActivity<P>(private val placeHintResId: Int, private val establishments: Boolean) : AppCompatActivity() {

    /**
     * The one holder of the form. update writes it and the observer set in onCreate reads it, so
     * the held data and its status drive the screen.
     */
    protected abstract val profession: MutableLiveData<Resource<P>>

    protected abstract fun placeText(profession: P?): String?

    protected abstract fun P.withPlace(place: Place): P

    /** Sends the profession with this description; a refusal is shown on the form. */
    protected abstract fun send(description: String)

    /**
     * Runs after the layout and toolbar are set and before the profession is observed. The default
     * adds nothing.
     */
    protected open fun setUpForm(savedInstanceState: Bundle?) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profession)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextInputLayout>(R.id.companyInputLayout).hint = getString(placeHintResId)
        findViewById<View>(R.id.companySelector).setOnClickListener { pickPlace(establishments) }
        setUpForm(savedInstanceState)
        // Runs for the current value once the activity is started, and again on every change,
        // including each update. So the company field is rewritten from the data every time, and a
        // null place text leaves the field empty.
        profession.observe(this) { resource ->
            showSendState(resource.status, resource.messageResId)
            findViewById<EditText>(R.id.companyEditText).setText(placeText(resource.data))
        }
    }

    /**
     * Does nothing while the held resource or its data is null, so a place or job picked before
     * data exists is dropped. Otherwise the changed data is stored through the resource's
     * loadSuccess, and setting the value notifies the observer.
     */
    protected fun update(change: (P) -> P) {
        profession.value?.let { resource ->
            resource.data?.let { profession.value = resource.loadSuccess(change(it)) }
        }
    }

    protected fun showPlaceError(messageResId: Int) {
        findViewById<TextInputLayout>(R.id.companyInputLayout).error = getString(messageResId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or a result for another request, leaves the form as it is.
        if (requestCode == PLACE_REQUEST && resultCode == RESULT_OK) {
            PlaceAutocomplete.getPlace(this, data)?.let { place -> update { it.withPlace(place) } }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.to_employee_profession, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The item is hidden only while the status is SENDING, so the profession cannot be sent
        // twice at once. With no value held, the item shows.
        menu.findItem(R.id.action_accept)?.isVisible = profession.value?.status != Status.SENDING
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_accept -> {
            // The description is read from the field only when accept is tapped, and it is passed
            // on as typed.
            send(findViewById<EditText>(R.id.descriptionEditText).text.toString())
            true
        }
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
