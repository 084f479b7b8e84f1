/*
 * Edits an existing employee profession through three actions. Accept needs a place picked from
 * the establishment picker: its id is kept in placeId across recreation and handed to the
 * membership view model, whose profile status drives the shared send-state display. Change job
 * lists the jobs in a dialog and opens ChangeJobFragment for the chosen one. Leave company opens
 * LeaveCompanyFragment. The success callbacks of both fragments end the screen through
 * finishChanged.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.employee

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import app.company.CompanyMembershipViewModel
import app.profile.leave.LeaveCompanyFragment
import changejob.ChangeJobFragment
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.mapper.JobMapper
import com.welmelio.guudjob.android.restV1.responses.JobsResponse
import com.welmelio.guudjob.userinterface.user.edit.profession.PLACE_REQUEST
import com.welmelio.guudjob.userinterface.user.edit.profession.pickPlace
import com.welmelio.guudjob.userinterface.user.edit.profession.showSendState
import org.jetbrains.anko.startActivityForResult
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/**
 * Edits an employee profession: moves it to another company (the profile leaves its company and joins the picked
 * place), changes its job (ChangeJobFragment) or leaves the company (LeaveCompanyFragment); each ends with RESULT_OK.
 */
class EditEmployeeProfessionActivity : AppCompatActivity() {

    companion object {
        fun start(activity: AppCompatActivity, requestCode: Int, profileId: String) =
            activity.startActivityForResult<EditEmployeeProfessionActivity>(requestCode, "profileId" to profileId)
    }

    /**
     * Needs the profileId extra that start puts in. Without it, the !! throws on first use, which
     * is the observation set up in onCreate.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(CompanyMembershipViewModel::class.java).apply {
            profileId = intent.getStringExtra("profileId")!!
        }
    }

    /**
     * Id of the picked place. It is null until a place is picked, and onSaveInstanceState keeps it
     * through recreation.
     */
    private var placeId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_to_employee_profession)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On first creation savedInstanceState is null, so no place is picked yet.
        placeId = savedInstanceState?.getString("placeId")
        findViewById<View>(R.id.companySelector).setOnClickListener { pickPlace(true) }
        // Shows the membership's status as a send: progress while sending, and the screen ends
        // with RESULT_OK on SEND_SUCCESS.
        viewModel.observeProfile().observe(this) { showSendState(it.status, it.messageResId) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("placeId", placeId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PLACE_REQUEST && resultCode == RESULT_OK) {
            PlaceAutocomplete.getPlace(this, data)?.let { place ->
                placeId = place.id
                findViewById<EditText>(R.id.companyEditText).setText(place.name)
                // Removes the missing-field error that accept sets when no place has been picked.
                findViewById<TextInputLayout>(R.id.companyInputLayout).error = null
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.to_employee_profession, menu)
        // The accept item comes from the shared menu. The job and leave items are added in code
        // under ids of their own.
        menu.add(Menu.NONE, R.id.action_change_job, Menu.NONE, R.string.change_job)
        menu.add(Menu.NONE, R.id.action_leave_company, Menu.NONE, R.string.leave_company)
        return true
    }

    /** Lists the jobs; the one picked is saved for the profile. */
    private fun pickJob() = RestServices.getInstance().getJobs(object : Callback<JobsResponse> {
        override fun success(body: JobsResponse?, response: Response?) {
            // A null body gives an empty list in the dialog.
            val jobs = body?.jobs.orEmpty().map { JobMapper.transform(it) }
            AlertDialog.Builder(this@EditEmployeeProfessionActivity).setTitle(R.string.change_job)
                .setItems(jobs.map { it.name }.toTypedArray()) { _, which ->
                    val fragment = ChangeJobFragment.newInstance(viewModel.profileId, jobs[which].id)
                    // A successful change ends the screen with RESULT_OK. An error only dismisses
                    // the fragment and leaves this screen open.
                    fragment.setListener(object : ChangeJobFragment.ChangeJobListener {
                        override fun onSuccess() = finishChanged()
                        override fun onError() = fragment.dismiss()
                        override fun onCancel() = Unit
                    })
                    fragment.show(supportFragmentManager, "changeJob")
                }.show()
        }

        // Shown as a connection failure, which also hides the progress view and prepares the menu
        // again.
        override fun failure(error: RetrofitError) =
            showSendState(app.resource.Status.SEND_CONNECTION_FAILURE, null)
    })

    private fun leaveCompany() {
        // Same callbacks as a job change: success finishes with RESULT_OK, and an error dismisses
        // the fragment.
        val fragment = LeaveCompanyFragment.newInstance(viewModel.profileId)
        fragment.setListener(object : LeaveCompanyFragment.Listener {
            override fun onSuccess() = finishChanged()
            override fun onError() = fragment.dismiss()
            override fun onCancel() = Unit
        })
        fragment.show(supportFragmentManager, "leaveCompany")
    }

    /**
     * Shared end of the job change and the leave. RESULT_OK is set before finish so the caller
     * receives it.
     */
    private fun finishChanged() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_accept -> {
            // With a picked place, the view model's leaveCompany gets its id. With none, the
            // missing-field error shows under the company field and nothing is sent.
            placeId?.let { viewModel.leaveCompany(it) }
                ?: run { findViewById<TextInputLayout>(R.id.companyInputLayout).error = getString(R.string.missing_field_error) }
            true
        }
        R.id.action_change_job -> {
            pickJob()
            true
        }
        R.id.action_leave_company -> {
            leaveCompany()
            true
        }
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
