/*
 * Starts loading a company's options as soon as it is constructed and keeps the outcome as a state
 * object. A callback can arrive before or after a fragment attaches. So every state change is
 * stored and applied to the fragment attached at that moment, and attaching a fragment applies the
 * stored state again.
 */
package app.company.router

import android.content.Context
import app.acknowledgement.CompanyRepository
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

class CompanyRouterPresenter(companyId: String, context: Context = Guudjob.getInstance()) : BasePresenter(context) {

    private var state: FragmentState

    init {
        // Idle until a repository callback arrives, so applying it before then shows nothing.
        state = IdleState()
        CompanyRepository().loadOptions(companyId, CompanyRouterCallback(this))
    }

    fun showLoadingState() {
        setState(LoadingState())
    }

    fun showErrorState() {
        setState(ErrorState())
    }

    fun showResult(isShowingCompanies: Boolean) {
        val newState = if (isShowingCompanies) SuccessState() else EmptyState()
        setState(newState)
    }

    private fun setState(newState: FragmentState) {
        this.state = newState
        applyState()
    }

    override fun attachFragment(fragment: OldPresenterFragment) {
        super.attachFragment(fragment)
        applyState()
    }

    // Replays the current state on the attached fragment, if any
    private fun applyState() {
        (fragment as CompanyRouterFragment?)?.let {
            state.apply(it)
        }
    }

}
