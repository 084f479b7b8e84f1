/*
 * Hosts the company router screen: it inflates the router layout, builds a CompanyRouterPresenter
 * from the companyId argument and forwards each show call to an optional navigator. The state
 * objects call these show methods when the presenter applies a state. The host sets the navigator;
 * calls made before it is set, or after it is cleared with null, are dropped without effect.
 */
package app.company.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

class CompanyRouterFragment : OldPresenterFragment() {
    interface CompanyRouterNavigator {
        fun showError()
        fun showLoading()
        fun showEmpty()
        fun showSuccess()
    }
    private var navigator: CompanyRouterNavigator? = null

    companion object {
        fun newInstance(companyId: String): CompanyRouterFragment {
            val bundle = Bundle()
            bundle.putString("companyId", companyId)
            val fragment = CompanyRouterFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): BasePresenter {
        // Both !! operators throw if the fragment was created without the companyId argument that
        // newInstance puts in the bundle.
        val companyId = arguments!!.getString("companyId")!!
        return CompanyRouterPresenter(companyId)
    }

    fun showLoading() {
        navigator?.showLoading()
    }

    fun showError() {
        navigator?.showError()
    }

    fun showSuccess() {
        navigator?.showSuccess()
    }

    fun showEmpty() {
        navigator?.showEmpty()
    }

    fun setNavigator(activityNavigator: CompanyRouterNavigator?) {
        navigator = activityNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.router, container, false)
    }

}
