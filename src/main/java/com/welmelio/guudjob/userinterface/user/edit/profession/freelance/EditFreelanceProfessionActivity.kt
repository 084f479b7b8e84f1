package com.welmelio.guudjob.userinterface.user.edit.profession.freelance

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import app.company.FreelanceProfessionViewModel
import app.extensions.toUserAddress
import app.resource.Status
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.userinterface.user.edit.profession.PLACE_REQUEST
import com.welmelio.guudjob.userinterface.user.edit.profession.pickPlace
import com.welmelio.guudjob.userinterface.user.edit.profession.showSendState
import com.welmelio.guudjob.userinterface.user.edit.profession.toEmployee.ToEmployeeProfessionActivity
import org.jetbrains.anko.startActivityForResult

/** Changes the address and description of a freelance profession, or makes it an employee one. */
class EditFreelanceProfessionActivity : AppCompatActivity() {

    companion object {
        private const val TO_EMPLOYEE_REQUEST = 2

        fun start(activity: AppCompatActivity, requestCode: Int, profession: FreelanceProfession) =
            activity.startActivityForResult<EditFreelanceProfessionActivity>(requestCode, "profession" to profession)
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FreelanceProfessionViewModel::class.java).apply {
            originalInfo = intent.getSerializableExtra("profession") as FreelanceProfession
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profession)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<View>(R.id.jobSpinner).visibility = View.GONE
        findViewById<TextInputLayout>(R.id.companyInputLayout).hint = getString(R.string.profession_address_hint)
        findViewById<View>(R.id.companySelector).setOnClickListener { pickPlace(false) }
        findViewById<View>(R.id.toEmployeeButton).apply {
            visibility = if (viewModel.originalInfo.profileId == null) View.GONE else View.VISIBLE
            setOnClickListener {
                ToEmployeeProfessionActivity.start(this@EditFreelanceProfessionActivity, TO_EMPLOYEE_REQUEST, viewModel.originalInfo.profileId!!)
            }
        }
        if (savedInstanceState == null) {
            findViewById<EditText>(R.id.descriptionEditText).setText(viewModel.originalInfo.description)
        }
        viewModel.editResult.observe(this) { resource ->
            showSendState(resource.status, resource.messageResId)
            findViewById<EditText>(R.id.companyEditText).setText(resource.data?.location?.rawAddress)
        }
    }

    private fun update(change: (FreelanceProfession) -> FreelanceProfession) {
        viewModel.editResult.value?.let { resource ->
            resource.data?.let { viewModel.editResult.value = resource.loadSuccess(change(it)) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        if (requestCode == TO_EMPLOYEE_REQUEST) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == PLACE_REQUEST) {
            PlaceAutocomplete.getPlace(this, data)?.let { place ->
                // the view model tells a changed address by its id
                update { it.copy(location = place.toUserAddress().apply {
                    id = place.id
                    if (rawAddress.isEmpty()) rawAddress = place.name.toString()
                }) }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.to_employee_profession, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_accept)?.isVisible = viewModel.editResult.value?.status != Status.SENDING
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_accept -> {
            update { it.copy(description = findViewById<EditText>(R.id.descriptionEditText).text.toString()) }
            viewModel.saveProfession()
            true
        }
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
