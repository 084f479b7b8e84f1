/*
 * Holds the form state for creating an employee profession in LiveData and sends it to the REST
 * service. The state starts as a loaded resource around an EmployeeProfession with all four fields
 * null. Submit checks the job and the company, switches the state to sending and starts the
 * request. The nested callback maps each server outcome onto the same LiveData by calling a
 * transition method on the current Resource.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.resource.Resource

import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.EmployeeProfession
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface

class CreateEmployeeProfessionViewModel : ViewModel() {

    val professionState: MutableLiveData<Resource<EmployeeProfession>> =
        MutableLiveData<Resource<EmployeeProfession>>().apply {
            value = Resource.loading<EmployeeProfession>().loadSuccess(EmployeeProfession(null, null, null, null))
        }

    @Throws(MissingCompanyException::class, MissingJobException::class)
    fun submit() {
        // A missing state, missing data or missing job all throw MissingJobException, so callers
        // cannot tell these three cases apart.
        val profession = professionState.value ?: throw MissingJobException()
        val data = profession.data ?: throw MissingJobException()
        val job = data.job ?: throw MissingJobException()
        val company = data.company ?: throw MissingCompanyException()

        // A company without a placeId counts as missing, because placeId is the value the request
        // sends for the company.
        if(company.placeId == null)
            throw MissingCompanyException()

        // The sending state is set before the request starts, so observers see it before any
        // callback result replaces it.
        professionState.value = profession.sending()

        RestServices.getInstance().createEmployeeProfession(
            job.id,
            company.placeId,
            data.description,
            callback
        )
    }

    /**
     * Built on the first submit and reused by every later one, and it keeps a reference back to
     * this view model.
     */
    private val callback by lazy { EmployeeProfessionCallback(this) }

    class MissingCompanyException : Exception()
    class MissingJobException : Exception()

    class EmployeeProfessionCallback(
        private val owner: CreateEmployeeProfessionViewModel
    ) : ICreateEmployeeProfessionInterface {

        override fun onAuthenticationFailure() {
            owner.professionState.value?.let { owner.professionState.value = it.authenticationFailure() }
        }

        override fun onFailureCompanyIsPremium() {
            owner.professionState.value?.let {
                owner.professionState.value = it.sendFailure(
                    R.string.to_employee_profession_company_premium_error
                )
            }
        }

        /**
         * Handled as an authentication failure, and the user id, email and tokens passed in are
         * not used.
         */
        override fun onNeedToConfirmMail(
            userId: String,
            email: String,
            accessToken: String,
            refreshToken: String
        ) {
            owner.professionState.value?.let { owner.professionState.value = it.authenticationFailure() }
        }

        override fun onForbiddenFailure() {
            // This handler assigns directly rather than inside let, so a null current value stays
            // null.
            owner.professionState.value = owner.professionState.value?.forbiddenFailure()
        }

        override fun onSuccess() {
            owner.professionState.value?.let { owner.professionState.value = it.sendSuccess() }
        }

        override fun onNetworkFailure() {
            owner.professionState.value?.let { owner.professionState.value = it.sendConnectionFailure() }
        }

        override fun onUserBanned() {
            owner.professionState.value?.let { owner.professionState.value = it.authenticationFailure() }
        }

        override fun onUserNoLongerExists() {
            owner.professionState.value?.let { owner.professionState.value = it.sendFailure() }
        }

        override fun onUnknownFailure(cause: Exception?) {
            owner.professionState.value?.let { owner.professionState.value = it.sendFailure() }
        }

    }

}
