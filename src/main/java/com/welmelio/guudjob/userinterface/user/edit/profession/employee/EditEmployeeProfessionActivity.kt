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
import app.company.CompanyMembershipViewModel
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.user.edit.profession.PLACE_REQUEST
import com.welmelio.guudjob.userinterface.user.edit.profession.pickPlace
import com.welmelio.guudjob.userinterface.user.edit.profession.showSendState
import org.jetbrains.anko.startActivityForResult

/** Moves an employee profession to another company: the profile leaves its company and joins the picked place. */
class EditEmployeeProfessionActivity : AppCompatActivity() {

    companion object {
        fun start(activity: AppCompatActivity, requestCode: Int, profileId: String) =
            activity.startActivityForResult<EditEmployeeProfessionActivity>(requestCode, "profileId" to profileId)
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(CompanyMembershipViewModel::class.java).apply {
            profileId = intent.getStringExtra("profileId")!!
        }
    }

    private var placeId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_to_employee_profession)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        placeId = savedInstanceState?.getString("placeId")
        findViewById<View>(R.id.companySelector).setOnClickListener { pickPlace(true) }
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
                findViewById<TextInputLayout>(R.id.companyInputLayout).error = null
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.to_employee_profession, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_accept -> {
            placeId?.let { viewModel.leaveCompany(it) }
                ?: run { findViewById<TextInputLayout>(R.id.companyInputLayout).error = getString(R.string.missing_field_error) }
            true
        }
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
