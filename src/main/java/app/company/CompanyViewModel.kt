/*
 * Loads one company and its detail configuration from CompanyRepository and exposes them as
 * read-only LiveData, while failures go out through errorEvent. The load starts the first time
 * companyData is built, which happens when company is read, so companyId has to be assigned before
 * that. A single repository callback fills both company and configuration on success and maps
 * every failure path to a CompanyErrorType.
 */
package app.company

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.acknowledgement.CompanyRepository
import app.livedata.SingleLiveEvent
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.CompanyDetailConfiguration
import failure.FailureType as GeofenceStatus

class CompanyViewModel(private val repository: CompanyRepository = CompanyRepository()) : ViewModel() {

    lateinit var companyId: String

    val errorEvent by lazy { SingleLiveEvent<CompanyErrorType>() }

    enum class CompanyErrorType {
        AUTHENTICATION_ERROR,
        FORBIDDEN_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        USER_NO_LONGER_EXISTS_ERROR
    }

    private val companyData by lazy {
        // The load runs inside the lazy initializer, so it happens once per ViewModel; observing
        // configuration alone never triggers it.
        MutableLiveData<Company>().apply { loadCompany(companyId) }
    }

    private val configurationData by lazy { MutableLiveData<CompanyDetailConfiguration>() }

    private val repositoryCallback: CompanyRepository.Callback = object: CompanyRepository.Callback {
        override fun onAuthenticationFailure() {
            errorEvent.value = CompanyErrorType.AUTHENTICATION_ERROR
        }

        override fun onForbiddenFailure() {
            errorEvent.value = CompanyErrorType.FORBIDDEN_ERROR
        }

        override fun onNetworkFailure() {
            errorEvent.value = CompanyErrorType.NETWORK_ERROR
        }

        // Banned users are reported the same way as failed authentication.
        override fun onUserBanned() {
            errorEvent.value = CompanyErrorType.AUTHENTICATION_ERROR
        }

        override fun onUserNoLongerExists() {
            errorEvent.value = CompanyErrorType.USER_NO_LONGER_EXISTS_ERROR
        }

        // The message is dropped; only the error type reaches observers.
        override fun onAuthenticationError(message: String?) {
            errorEvent.value = CompanyErrorType.AUTHENTICATION_ERROR
        }

        // The when has no else branch, so as an expression it must list every FailureType value,
        // and a new value needs a branch here; banned and authentication both map to
        // AUTHENTICATION_ERROR.
        override fun onFailure(type: GeofenceStatus) {
            val errorType = when (type) {
                GeofenceStatus.NETWORK -> CompanyErrorType.NETWORK_ERROR
                GeofenceStatus.FORBIDDEN -> CompanyErrorType.FORBIDDEN_ERROR
                GeofenceStatus.AUTHENTICATION,
                GeofenceStatus.BANNED -> CompanyErrorType.AUTHENTICATION_ERROR
                GeofenceStatus.UNKNOWN -> CompanyErrorType.UNKNOWN_ERROR
                GeofenceStatus.USER_NO_LONGER_EXISTS -> CompanyErrorType.USER_NO_LONGER_EXISTS_ERROR
            }

            errorEvent.value = errorType
        }

        override fun onSuccess(company: Company, configuration: CompanyDetailConfiguration) {
            this@CompanyViewModel.companyData.value = company
            this@CompanyViewModel.configurationData.value = configuration
        }

    }

    val company: LiveData<Company>
        get() = companyData

    val configuration: LiveData<CompanyDetailConfiguration>
        get() = configurationData

    private fun loadCompany(id: String) = repository.loadCompany(id, repositoryCallback)

}
