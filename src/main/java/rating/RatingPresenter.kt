/*
 * Turns the reply to a can-rate style request into a FragmentAction, keeps the latest one and
 * applies it to the attached RatingRouterFragment. A reply that arrives before a view is attached
 * is therefore delivered on attach.
 */
package rating

import android.content.Context
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

abstract class RatingPresenter(profileId: String, ctx: Context = Guudjob.getInstance()) : BasePresenter(ctx) {

    /**
     * Initialized before subclass init blocks start their requests, and holds only the latest
     * reply.
     */
    private var currentAction: FragmentAction = NoOpAction()

    private val routerFragment: RatingRouterFragment?
        get() = this.view as RatingRouterFragment?

    private fun setAction(action: FragmentAction) {
        this.currentAction = action
        this.applyAction()
    }

    private fun applyAction() {
        val ratingPresenterFragment = this.routerFragment
        if (ratingPresenterFragment != null) {
            this.currentAction.apply(ratingPresenterFragment)
        }
    }

    /**
     * Reapplies the stored action on every attach, so a re-attached fragment receives the same
     * outcome again.
     */
    override fun attachView(view: OldPresenterFragment) {
        super.attachView(view)
        this.applyAction()
    }

    override fun onUnknownFailure() {
        this.setAction(AuthenticationFailureAction())
    }

    override fun onForbiddenFailure() {
        this.setAction(ForbiddenAction())
    }

    override fun onNetworkFailure() {
        this.setAction(NetworkFailureAction())
    }

    fun onCanRate() {
        this.setAction(CanRateAction())
    }

    fun onCannotRate(ratingCode: Int) {
        this.setAction(CannotRateAction(ratingCode))
    }
}
