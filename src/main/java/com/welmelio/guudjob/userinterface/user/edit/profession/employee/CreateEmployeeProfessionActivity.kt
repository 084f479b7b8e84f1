/*
 * Creates an employee profession on the shared profession form, held in the view model's
 * professionState. Job picks from the spinner and a picked establishment go in through update, and
 * accept stores the description before the view model submits.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.employee

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.google.android.libraries.places.compat.Place
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.architecture.viewModels.CreateEmployeeProfessionViewModel
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.EmployeeProfession
import com.welmelio.guudjob.userinterface.user.edit.profession.ProfessionFormActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.loadJobs
import org.jetbrains.anko.startActivityForResult

/** A new profession as employee of a place: job, company (a picked place) and description. */
class CreateEmployeeProfessionActivity : ProfessionFormActivity<EmployeeProfession>(R.string.profession_company_hint, true) {

    companion object {
        fun start(activity: AppCompatActivity, requestCode: Int) =
            activity.startActivityForResult<CreateEmployeeProfessionActivity>(requestCode)
    }

    /**
     * Taken from the activity's ViewModel store on first use, which is the profession getter read
     * in onCreate.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(CreateEmployeeProfessionViewModel::class.java) }

    override val profession get() = viewModel.professionState

    override fun placeText(profession: EmployeeProfession?) = profession?.company?.name

    /**
     * The picked place becomes a Company carrying its name and id, with every other argument null,
     * false or zero.
     */
    override fun EmployeeProfession.withPlace(place: Place) =
        copy(company = Company(null, place.name.toString(), null, null, null, false, 0.0, 0, place.id, null))

    override fun setUpForm(savedInstanceState: Bundle?) = loadJobs { job -> update { it.copy(job = job) } }

    override fun send(description: String) {
        update { it.copy(description = description) }
        // submit throws when the job or the company is missing. Both refusals, the missing job
        // included, appear under the company field.
        try {
            viewModel.submit()
        } catch (e: CreateEmployeeProfessionViewModel.MissingJobException) {
            showPlaceError(R.string.profession_missing_job_error)
        } catch (e: CreateEmployeeProfessionViewModel.MissingCompanyException) {
            showPlaceError(R.string.missing_field_error)
        }
    }
}
