/*
 * Moves a profile from its current company to a new place through two chained REST calls, and
 * reports the outcome through one LiveData. leaveCompany stores the target place and asks
 * RestServices to leave the current company. Only when that succeeds does leaveCompanyCallback
 * call requestEmployeeProfession with the stored place, and that call's callback reports the final
 * success. Every failure from either step becomes a state of profileData, which observers read
 * through observeProfile. profileId must be set before leaveCompany is called.
 */
package app.company

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resource.Resource
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

class CompanyMembershipViewModel : ViewModel() {

    /**
     * Must be assigned before leaveCompany is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profileId: String
    /**
     * Set by leaveCompany before the first request, so the leave callback can read it once that
     * request succeeds.
     */
    private lateinit var placeId : String

    /**
     * Starts as loading, and each callback derives the next state from the current value; because
     * of ?., a null value would stay null.
     */
    private val profileData by lazy {
        MutableLiveData<Resource<Unit>>().apply {
            value = Resource.loading()
        }
    }

    /**
     * Banned users and unconfirmed mail are both reported as authentication failures, and a user
     * who no longer exists is reported as a generic send failure, the same as in
     * professionCallback.
     */
    private val leaveCompanyCallback by lazy {
        object : ISuccessInterface {
            override fun onSuccess() {
                // Once the current company is left, join the requested place
                requestEmployeeProfession(placeId)
            }

            override fun onUnknownFailure(e: Exception?) {
                profileData.value = profileData.value?.sendFailure()
            }

            override fun onAuthenticationFailure() {
                profileData.value = profileData.value?.authenticationFailure()
            }

            override fun onForbiddenFailure() {
                profileData.value = profileData.value?.forbiddenFailure()
            }

            override fun onUserBanned() {
                profileData.value = profileData.value?.authenticationFailure()
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                profileData.value = profileData.value?.authenticationFailure()
            }

            override fun onUserNoLongerExists() {
                profileData.value = profileData.value?.sendFailure()
            }

            override fun onNetworkFailure() {
                profileData.value = profileData.value?.sendConnectionFailure()
            }

        }
    }


    private val professionCallback by lazy {
        object : ICreateEmployeeProfessionInterface {
            override fun onSuccess() {
                profileData.value = profileData.value?.sendSuccess()
            }

            override fun onUnknownFailure(e: Exception?) {
                profileData.value = profileData.value?.sendFailure()
            }

            override fun onAuthenticationFailure() {
                profileData.value = profileData.value?.authenticationFailure()
            }

            override fun onForbiddenFailure() {
                profileData.value = profileData.value?.forbiddenFailure()
            }

            override fun onUserBanned() {
                profileData.value = profileData.value?.authenticationFailure()
            }

            override fun onNeedToConfirmMail(
                userId: String,
                email: String,
                accessToken: String,
                refreshToken: String
            ) {
                profileData.value = profileData.value?.authenticationFailure()
            }

            override fun onUserNoLongerExists() {
                profileData.value = profileData.value?.sendFailure()
            }

            override fun onNetworkFailure() {
                profileData.value = profileData.value?.sendConnectionFailure()
            }

            /**
             * Only the join step has this case; it fails with a specific message resource instead
             * of the generic one.
             */
            override fun onFailureCompanyIsPremium() {
                profileData.value = profileData.value?.sendFailure(R.string.to_employee_profession_company_premium_error)

            }
        }
    }

    private fun requestEmployeeProfession(profession: String) = RestServices.getInstance()
        .toEmployeeProfession(profileId, profession, professionCallback)

    fun observeProfile(): LiveData<Resource<Unit>> = profileData

    /**
     * profileData is not set back to loading here, so a repeated call starts from whatever state
     * the previous attempt left.
     */
    fun leaveCompany(placeId: String) {
        this.placeId = placeId
        RestServices.getInstance().leaveCompany(profileId, leaveCompanyCallback)
    }
}
