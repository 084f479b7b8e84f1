/*
 * Keeps the form state for creating a freelance profession in LiveData and sends it to the REST
 * service. The state starts as a loaded resource around a FreelanceProfession with all four fields
 * null. Submit checks that a job and a location are set, then switches the state to sending. It
 * then passes the job id, coordinates, raw address and description to the request. The nested
 * callback turns each server outcome into a new Resource on the same LiveData.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.resource.Resource

import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

class CreateFreelanceProfessionViewModel : ViewModel() {

    val professionState: MutableLiveData<Resource<FreelanceProfession>> =
        MutableLiveData<Resource<FreelanceProfession>>().apply {
            value = Resource.loading<FreelanceProfession>().loadSuccess(FreelanceProfession(null, null, null, null))
        }

    @Throws(MissingJobException::class, MissingLocationException::class)
    fun submit() {
        // A missing state, missing data or missing job all throw MissingJobException, and only a
        // missing location throws MissingLocationException.
        val profession = professionState.value ?: throw MissingJobException()
        val data = profession.data ?: throw MissingJobException()
        val job = data.job ?: throw MissingJobException()
        val location = data.location ?: throw MissingLocationException()

        professionState.value = profession.sending()

        RestServices.getInstance().createFreelanceProfession(
            job.id,
            location.latitude,
            location.longitude,
            location.rawAddress,
            data.description,
            callback
        )
    }

    /**
     * Built on the first submit and reused afterwards, and it keeps a reference back to this view
     * model.
     */
    private val callback by lazy { FreelanceProfessionCallback(this) }

    class MissingLocationException : Exception()
    class MissingJobException : Exception()

    class FreelanceProfessionCallback(
        private val owner: CreateFreelanceProfessionViewModel
    ) : ISuccessInterface {

        override fun onAuthenticationFailure() {
            owner.professionState.value?.let { owner.professionState.value = it.authenticationFailure() }
        }

        /**
         * Handled as an authentication failure, and the user id, email and tokens passed in are
         * ignored.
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
            // This handler assigns directly rather than through let, so a null current value stays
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

        /**
         * Any unknown failure becomes a plain send failure, and the cause is not used.
         */
        override fun onUnknownFailure(cause: Exception?) {
            owner.professionState.value?.let { owner.professionState.value = it.sendFailure() }
        }

    }

}
