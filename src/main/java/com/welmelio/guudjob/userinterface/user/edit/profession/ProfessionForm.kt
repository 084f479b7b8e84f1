package com.welmelio.guudjob.userinterface.user.edit.profession

import analytics.Analytics
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.logging.ActivityLinkOpener
import app.logging.CrashLogger
import app.resource.Status
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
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
            val jobs = body?.jobs.orEmpty().map { JobMapper.transform(it) }
            findViewById<Spinner>(R.id.jobSpinner).apply {
                adapter = ArrayAdapter(this@loadJobs, android.R.layout.simple_spinner_dropdown_item, jobs.map { it.name })
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onJob(jobs[position])
                    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                }
            }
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
    invalidateOptionsMenu()
    findViewById<View>(R.id.progressView).visibility = if (status == Status.SENDING) View.VISIBLE else View.GONE
    when (status) {
        Status.SEND_SUCCESS -> {
            setResult(AppCompatActivity.RESULT_OK)
            Analytics.get().trackProfessionSaved()
            finish()
        }
        Status.SEND_FAILURE -> Toast.makeText(this, messageResId ?: R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        Status.SEND_CONNECTION_FAILURE -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        Status.AUTHENTICATION_FAILURE -> ActivityLinkOpener.handleAuthenticationFailure(this)
        else -> Unit
    }
}
