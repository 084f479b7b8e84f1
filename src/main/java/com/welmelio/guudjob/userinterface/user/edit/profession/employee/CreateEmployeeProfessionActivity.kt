package com.welmelio.guudjob.userinterface.user.edit.profession.employee

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import app.resource.Status
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.architecture.viewModels.CreateEmployeeProfessionViewModel
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.EmployeeProfession
import com.welmelio.guudjob.userinterface.user.edit.profession.PLACE_REQUEST
import com.welmelio.guudjob.userinterface.user.edit.profession.loadJobs
import com.welmelio.guudjob.userinterface.user.edit.profession.pickPlace
import com.welmelio.guudjob.userinterface.user.edit.profession.showSendState
import org.jetbrains.anko.startActivityForResult

/** A new profession as employee of a place: job, company (a picked place) and description. */
class CreateEmployeeProfessionActivity : AppCompatActivity() {

    companion object {
        fun start(activity: AppCompatActivity, requestCode: Int) =
            activity.startActivityForResult<CreateEmployeeProfessionActivity>(requestCode)
    }

    private val viewModel by lazy { ViewModelProviders.of(this).get(CreateEmployeeProfessionViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profession)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextInputLayout>(R.id.companyInputLayout).hint = getString(R.string.profession_company_hint)
        findViewById<View>(R.id.companySelector).setOnClickListener { pickPlace(true) }
        loadJobs { job -> update { it.copy(job = job) } }
        viewModel.professionState.observe(this) { resource ->
            showSendState(resource.status, resource.messageResId)
            findViewById<EditText>(R.id.companyEditText).setText(resource.data?.company?.name)
        }
    }

    private fun update(change: (EmployeeProfession) -> EmployeeProfession) {
        viewModel.professionState.value?.let { resource ->
            resource.data?.let { viewModel.professionState.value = resource.loadSuccess(change(it)) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PLACE_REQUEST && resultCode == RESULT_OK) {
            PlaceAutocomplete.getPlace(this, data)?.let { place ->
                update { it.copy(company = Company(null, place.name.toString(), null, null, null, false, 0.0, 0, place.id, null)) }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.to_employee_profession, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_accept)?.isVisible = viewModel.professionState.value?.status != Status.SENDING
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_accept -> {
            update { it.copy(description = findViewById<EditText>(R.id.descriptionEditText).text.toString()) }
            try {
                viewModel.submit()
            } catch (e: CreateEmployeeProfessionViewModel.MissingJobException) {
                findViewById<TextInputLayout>(R.id.companyInputLayout).error = getString(R.string.profession_missing_job_error)
            } catch (e: CreateEmployeeProfessionViewModel.MissingCompanyException) {
                findViewById<TextInputLayout>(R.id.companyInputLayout).error = getString(R.string.missing_field_error)
            }
            true
        }
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
