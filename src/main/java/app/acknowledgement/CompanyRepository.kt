/*
 * Loads a company together with its detail configuration, and separately whether it shows
 * sections. It works through a RestServices instance that defaults to the shared one and can be
 * replaced via the constructor. Each method adapts a restV1 callback interface to a narrower
 * callback of its own. loadCompany keeps one method per kind of failure, while loadOptions folds
 * everything except network failures into a FailureType.
 */
package app.acknowledgement

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.CompanyDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.CompanyDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICheckCompanyOptionsInterface
import com.welmelio.guudjob.android.restV1.interfaces.ICompanyInterface
import com.welmelio.guudjob.android.restV1.mapper.CompanyConfigurationMapper
import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper
import failure.FailureType

/** A company and its options over the Retrofit-1 facade. */
class CompanyRepository(private val services: RestServices = RestServices.getInstance()) {

    /**
     * Mirrors the restV1 failures one by one. onFailure only ever receives UNKNOWN from
     * loadCompany.
     */
    interface Callback {
        fun onAuthenticationFailure()
        fun onForbiddenFailure()
        fun onNetworkFailure()
        fun onUserBanned()
        fun onUserNoLongerExists()
        fun onAuthenticationError(message: String?)
        fun onFailure(type: FailureType)
        fun onSuccess(company: Company, configuration: CompanyDetailConfiguration)
    }

    /** Whether a company shows its sections (departments) instead of its detail. */
    interface OptionsCallback {
        fun onError(type: FailureType)
        fun onNetworkFailure()
        fun onResult(isShowingCompanies: Boolean)
    }

    fun loadCompany(companyId: String, callback: Callback) {
        services.getCompanyById(companyId, object : ICompanyInterface {
            // The company and its configuration are both mapped before the callback sees either of
            // them.
            override fun onSuccess(company: CompanyEntity, configuration: CompanyDetailConfigurationEntity) =
                callback.onSuccess(CompanyMapper().transform(company), CompanyConfigurationMapper().transform(configuration))
            override fun onNetworkFailure() = callback.onNetworkFailure()
            override fun onAuthenticationFailure() = callback.onAuthenticationFailure()
            override fun onForbiddenFailure() = callback.onForbiddenFailure()
            override fun onUserBanned() = callback.onUserBanned()
            // Only the email is passed on; the user id and tokens that came with the confirmation
            // request are dropped.
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                callback.onAuthenticationError(email)
            override fun onUserNoLongerExists() = callback.onUserNoLongerExists()
            // The exception itself is discarded, and only UNKNOWN reaches the caller.
            override fun onUnknownFailure(ex: Exception?) = callback.onFailure(FailureType.UNKNOWN)
        })
    }

    fun loadOptions(companyId: String, callback: OptionsCallback) {
        services.checkCompanyOptions(companyId, object : ICheckCompanyOptionsInterface {
            // The flag is passed on unchanged: true means show the sections.
            override fun onShowSections(show: Boolean) = callback.onResult(show)
            override fun onNetworkFailure() = callback.onNetworkFailure()
            override fun onAuthenticationFailure() = callback.onError(FailureType.AUTHENTICATION)
            override fun onForbiddenFailure() = callback.onError(FailureType.FORBIDDEN)
            override fun onUserBanned() = callback.onError(FailureType.BANNED)
            // A required mail confirmation becomes AUTHENTICATION, so the caller cannot tell it
            // from a plain authentication failure.
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                callback.onError(FailureType.AUTHENTICATION)
            override fun onUserNoLongerExists() = callback.onError(FailureType.USER_NO_LONGER_EXISTS)
            // Any exception is reduced to UNKNOWN.
            override fun onUnknownFailure(ex: Exception?) = callback.onError(FailureType.UNKNOWN)
        })
    }
}
