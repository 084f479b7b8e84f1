/*
 * Creates a freelance profession on the shared profession form, held in the view model's
 * professionState. Jobs come from the spinner, the place picker offers any place rather than only
 * establishments, and accept stores the description before submitting.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.freelance

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import app.extensions.toUserAddress
import com.google.android.libraries.places.compat.Place
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.architecture.viewModels.CreateFreelanceProfessionViewModel
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.userinterface.user.edit.profession.ProfessionFormActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.loadJobs
import org.jetbrains.anko.startActivityForResult

/** A new freelance profession: job, the address where it is practised and a description. */
class CreateFreelanceProfessionActivity : ProfessionFormActivity<FreelanceProfession>(R.string.profession_address_hint, false) {

    companion object {
        fun start(activity: AppCompatActivity, requestCode: Int) =
            activity.startActivityForResult<CreateFreelanceProfessionActivity>(requestCode)
    }

    /**
     * Scoped to this activity and created on first use, in onCreate through the profession getter.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(CreateFreelanceProfessionViewModel::class.java) }

    override val profession get() = viewModel.professionState

    override fun placeText(profession: FreelanceProfession?) = profession?.location?.rawAddress

    /**
     * An empty raw address is replaced by the place's name, so a place with no address text still
     * shows its name.
     */
    override fun FreelanceProfession.withPlace(place: Place) =
        copy(location = place.toUserAddress().apply { if (rawAddress.isEmpty()) rawAddress = place.name.toString() })

    override fun setUpForm(savedInstanceState: Bundle?) = loadJobs { job -> update { it.copy(job = job) } }

    override fun send(description: String) {
        update { it.copy(description = description) }
        // submit throws for a missing job or a missing location. Either refusal is shown under the
        // address field.
        try {
            viewModel.submit()
        } catch (e: CreateFreelanceProfessionViewModel.MissingJobException) {
            showPlaceError(R.string.profession_missing_job_error)
        } catch (e: CreateFreelanceProfessionViewModel.MissingLocationException) {
            showPlaceError(R.string.missing_field_error)
        }
    }
}
