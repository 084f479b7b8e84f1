/*
 * Shows the router layout and forwards presenter outcomes to its host through
 * RouterFragmentListener. After the base handling, each of the three error displays asks the host
 * to refresh. updateState hands the result on through showState. Until the host sets listener,
 * these events are dropped.
 */
package userkind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guudjob.multioptica.R
import presentation.base.PresenterFragment

class RouterFragment : PresenterFragment(), RouterView {

    interface RouterFragmentListener {
        fun refresh()
        /**
         * updateState passes showError and errorMessage into these two parameters, in this order.
         */
        fun showState(showKind: Boolean, profileId: String?)
    }

    /**
     * Set by the host; while null, refresh and showState calls are skipped.
     */
    var listener: RouterFragmentListener? = null

    override fun showPermissionDenied() {
        super.showPermissionDenied()
        listener?.refresh()
    }

    override fun showGenericError() {
        super.showGenericError()
        listener?.refresh()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        listener?.refresh()
    }

    override fun updateState(showError: Boolean, errorMessage: String?) {
        listener?.showState(showError, errorMessage)
    }

    override fun createPresenter(): RouterPresenter {
        return RouterPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.router, container, false)
    }

    /**
     * create takes no arguments, so the fragment carries no arguments bundle.
     */
    companion object RouterFragmentFactory {
        fun create() = RouterFragment()
    }

}
