/*
 * Creates an employee profession for the profile profileId. resultLiveData starts directly in a
 * loaded state holding an EmployeeProfession whose only non-null argument is profileId, and the
 * screen fills in its company. submit checks that a company placeId is present, moves the state to
 * sending and posts the request. createCallback converts each server outcome into the next
 * Resource state.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resource.Resource
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.EmployeeProfession
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface

class ToEmployeeProfessionViewModel : ViewModel() {

    /**
     * Must be set before resultLiveData is first read, since the initial value is built from it,
     * and before submit.
     */
    lateinit var profileId: String

    val resultLiveData: MutableLiveData<Resource<EmployeeProfession>> by lazy {
        MutableLiveData<Resource<EmployeeProfession>>().apply {
            // Nothing is fetched, so the Resource is moved from loading straight to loadSuccess
            // with a mostly empty profession.
            this.value = Resource.loading<EmployeeProfession>().loadSuccess(
                EmployeeProfession(null, null, null, profileId)
            )
        }
    }

    private val createCallback: ICreateEmployeeProfessionInterface by lazy {
        object : ICreateEmployeeProfessionInterface {
            override fun onAuthenticationFailure() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.authenticationFailure()
                }
            }

            /**
             * A premium company gets its own message resource, while a vanished user falls back to
             * a generic sendFailure.
             */
            override fun onFailureCompanyIsPremium() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.sendFailure(R.string.to_employee_profession_company_premium_error)
                }
            }

            override fun onForbiddenFailure() {
                resultLiveData.value = resultLiveData.value?.forbiddenFailure()
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                resultLiveData.value?.let {
                    resultLiveData.value = it.authenticationFailure()
                }
            }

            override fun onNetworkFailure() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.sendConnectionFailure()
                }
            }

            override fun onSuccess() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.sendSuccess()
                }
            }

            override fun onUnknownFailure(exception: Exception?) {
                resultLiveData.value?.let {
                    resultLiveData.value = it.sendFailure()
                }
            }

            override fun onUserBanned() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.authenticationFailure()
                }
            }

            override fun onUserNoLongerExists() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.sendFailure()
                }
            }
        }
    }

    fun submit() {
        // Does nothing when resultLiveData holds null.
        resultLiveData.value?.let { initialValue ->

            initialValue.data?.company?.placeId ?: throw MissingCompanyException()

            resultLiveData.value = initialValue.sending()

            // The values were read from initialValue, which was captured before the switch to
            // sending, and the check above throws when any of them is null.
            RestServices.getInstance().toEmployeeProfession(profileId, initialValue.data!!.company!!.placeId, createCallback)
        }
    }

    class MissingCompanyException : Exception()
}
