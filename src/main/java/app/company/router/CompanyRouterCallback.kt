/*
 * Relays CompanyRepository options results to the presenter held by BasePresenterHolder. Each
 * handler acts only when that presenter is a CompanyRouterPresenter, so a null or different
 * presenter is silently ignored. onResult passes its flag through, and the presenter turns it into
 * a success or empty state.
 */
package app.company.router

import app.acknowledgement.CompanyRepository
import failure.FailureType as GeofenceStatus
import app.ui.BasePresenterHolder

class CompanyRouterCallback(presenter: CompanyRouterPresenter) : BasePresenterHolder(presenter), CompanyRepository.OptionsCallback {

    override fun onError(type: GeofenceStatus) {
        val presenter = presenter.get()
        if (presenter is CompanyRouterPresenter) {
            presenter.showErrorState()
        }
    }

    override fun onNetworkFailure() {
        val presenter = presenter.get()
        if (presenter is CompanyRouterPresenter) {
            presenter.showLoadingState()
        }
    }

    override fun onResult(isShowingCompanies: Boolean) {
        val presenter = presenter.get()
        if (presenter is CompanyRouterPresenter) {
            presenter.showResult(isShowingCompanies)
        }
    }

}
