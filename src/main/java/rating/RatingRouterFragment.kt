/*
 * Screen with the router layout that relays the presenter's rating outcome to a
 * RatingRouterListener. RatingPresenter's actions call the notify methods, and each one forwards
 * its outcome to the listener.
 */
package rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

abstract class RatingRouterFragment : OldPresenterFragment() {

    interface RatingRouterListener {
        fun onAuthenticationFailure()
        fun onNetworkFailure()
        fun onForbiddenFailure()
        fun onCanRate()
        fun onCannotRate(ratingCode: Int)
    }

    /**
     * While this is null, every notify call does nothing. An outcome applied before setListener is
     * delivered again only when attachView runs again on the presenter.
     */
    private var listener: RatingRouterListener? = null

    fun notifyCanRate() {
        this.listener?.run {
            onCanRate()
        }
    }

    fun notifyCannotRate(ratingCode: Int) {
        this.listener?.run {
            onCannotRate(ratingCode)
        }
    }

    fun notifyForbiddenFailure() {
        this.listener?.run {
            onForbiddenFailure()
        }
    }

    fun notifyNetworkFailure() {
        this.listener?.run {
            onNetworkFailure()
        }
    }

    fun notifyAuthenticationFailure() {
        this.listener?.run {
            onAuthenticationFailure()
        }
    }

    fun setListener(listener: RatingRouterListener?) {
        this.listener = listener
    }

    /**
     * Passes false so the inflater does not add the view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.router, container, false)
}
