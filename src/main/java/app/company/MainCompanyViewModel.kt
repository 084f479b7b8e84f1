/*
 * Exposes one company, fetched over REST, as LiveData holding a Resource. The backing
 * MutableLiveData is built lazily on the first read of companies: it is set to loading and the
 * request is started with the inner callback. Each callback method then replaces the value with a
 * state derived from the current Resource. mainCompanyId must be assigned before that first read.
 */
package app.company

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.MainCompany
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity
import com.welmelio.guudjob.android.restV1.interfaces.IMainCompanyInterface
import com.welmelio.guudjob.android.restV1.mapper.MainCompanyMapper

class MainCompanyViewModel : ViewModel() {
    /**
     * The lazy block below reads this, so reading companies before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainCompanyId: String

    // Starts in the loading state and fires the request on first access
    private val companyResult: MutableLiveData<app.resource.Resource<MainCompany>> by lazy {
        val result = MutableLiveData<app.resource.Resource<MainCompany>>()
        result.value = app.resource.Resource.Factory.loading()

        // Runs once, because the lazy block runs once; callbackInstance is also lazy and is
        // created by this call.
        RestServices.getInstance().getCompaniesForMainCompany(mainCompanyId, callbackInstance)

        result
    }
    private val mapperInstance: MainCompanyMapper by lazy { MainCompanyMapper() }
    private val callbackInstance: MainCompanyCallback by lazy { MainCompanyCallback() }

    /**
     * Every handler uses ?. on the current value, so a null value stays null instead of failing.
     */
    inner class MainCompanyCallback : IMainCompanyInterface {
        override fun onAuthenticationFailure() {
            companyResult.value = companyResult.value?.authenticationFailure()
        }

        override fun onForbiddenFailure() {
            companyResult.value = companyResult.value?.forbiddenFailure()
        }

        /**
         * Reported the same as an authentication failure; the ids and tokens passed in are not
         * used.
         */
        override fun onNeedToConfirmMail(
            userId: String,
            email: String,
            accessToken: String,
            refreshToken: String
        ) {
            companyResult.value = companyResult.value?.authenticationFailure()
        }

        override fun onNetworkFailure() {
            companyResult.value = companyResult.value?.loadConnectionFailure()
        }

        override fun onSuccess(mainCompany: MainCompanyEntity) {
            companyResult.value =
                companyResult.value?.loadSuccess(mapperInstance.transform(mainCompany))
        }

        override fun onUnknownFailure(ex: Exception?) {
            companyResult.value = companyResult.value?.loadFailure()
        }

        /**
         * A banned user is also reported as an authentication failure.
         */
        override fun onUserBanned() {
            companyResult.value = companyResult.value?.authenticationFailure()
        }

        /**
         * Unlike the other handlers, no failure state is set; the value is replaced by its copy().
         */
        override fun onUserNoLongerExists() {
            companyResult.value = companyResult.value?.copy()
        }

    }

    /**
     * Read-only view of the lazy property, so the first read of this getter starts the fetch.
     */
    val companies: LiveData<app.resource.Resource<MainCompany>>
        get() = companyResult
}
