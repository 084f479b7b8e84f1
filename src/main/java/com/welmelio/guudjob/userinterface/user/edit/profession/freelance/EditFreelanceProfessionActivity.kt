/*
 * Edits an existing freelance profession passed in as an extra. The view model holds the original,
 * and its editResult is the form's LiveData. The job spinner is hidden, the description starts
 * from the original, a picked place replaces the address, and accept saves. The to-employee button
 * opens ToEmployeeProfessionActivity, and its success closes this screen too.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.freelance

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import app.company.FreelanceProfessionViewModel
import app.extensions.toUserAddress
import com.google.android.libraries.places.compat.Place
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.userinterface.user.edit.profession.ProfessionFormActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.toEmployee.ToEmployeeProfessionActivity
import org.jetbrains.anko.startActivityForResult

/** Changes the address and description of a freelance profession, or makes it an employee one. */
class EditFreelanceProfessionActivity : ProfessionFormActivity<FreelanceProfession>(R.string.profession_address_hint, false) {

    companion object {
        /**
         * Differs from PLACE_REQUEST, so the two results reaching onActivityResult can be told
         * apart.
         */
        private const val TO_EMPLOYEE_REQUEST = 2

        fun start(activity: AppCompatActivity, requestCode: Int, profession: FreelanceProfession) =
            activity.startActivityForResult<EditFreelanceProfessionActivity>(requestCode, "profession" to profession)
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FreelanceProfessionViewModel::class.java).apply {
            // The cast throws when the profession extra is missing, so the screen must be started
            // through start.
            originalInfo = intent.getSerializableExtra("profession") as FreelanceProfession
        }
    }

    override val profession get() = viewModel.editResult

    override fun placeText(profession: FreelanceProfession?) = profession?.location?.rawAddress

    // the view model tells a changed address by its id
    override fun FreelanceProfession.withPlace(place: Place) = copy(location = place.toUserAddress().apply {
        id = place.id
        if (rawAddress.isEmpty()) rawAddress = place.name.toString()
    })

    override fun setUpForm(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.jobSpinner).visibility = View.GONE
        findViewById<View>(R.id.toEmployeeButton).apply {
            // The button shows only when the profile id is set, so the !! in the click listener
            // holds.
            visibility = if (viewModel.originalInfo.profileId == null) View.GONE else View.VISIBLE
            setOnClickListener {
                ToEmployeeProfessionActivity.start(this@EditFreelanceProfessionActivity, TO_EMPLOYEE_REQUEST, viewModel.originalInfo.profileId!!)
            }
        }
        // Fills the description only on first creation. After recreation the field keeps what was
        // typed.
        if (savedInstanceState == null) {
            findViewById<EditText>(R.id.descriptionEditText).setText(viewModel.originalInfo.description)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base class has already handled a place result in super. A successful change to
        // employee ends this screen with RESULT_OK as well.
        if (requestCode == TO_EMPLOYEE_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun send(description: String) {
        update { it.copy(description = description) }
        viewModel.saveProfession()
    }
}
