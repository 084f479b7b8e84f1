/*
 * Forwards each router navigator call to a CompanyRouterActivity method, holding the activity
 * through a WeakReference. Once the activity has been garbage collected, the call does nothing.
 */
package app.company.router

import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import java.lang.ref.WeakReference

class ActivityNavigator(activity: CompanyRouterActivity) : CompanyRouterFragment.CompanyRouterNavigator {

    private val activityRef: WeakReference<CompanyRouterActivity> = WeakReference(activity)

    override fun showLoading() {
        activityRef.get()?.showNetworkError()
    }

    override fun showEmpty() {
        activityRef.get()?.openCompanyDetail()
    }

    override fun showSuccess() {
        activityRef.get()?.openDepartmentList()
    }

    override fun showError() {
        activityRef.get()?.showGenericError()
    }

}
