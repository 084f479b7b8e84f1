package app.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BasePresenterHolder
import com.guudjob.multioptica.R
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import preferences.PreferenceAdapter
import presentation.base.Presenter
import presentation.base.PresenterFragment
import presentation.base.PresenterView
import presentation.base.ShowLoadingState
import presentation.base.ViewState

/**
 * Closes the account of the given (signed-in) user while the router shows its progress. Once the
 * server has closed it, the session is dropped and the host opens the sign-in screen (openLink);
 * after a failure has been shown the host closes.
 */
class RouterFragment : PresenterFragment() {

    interface Listener {
        fun close()
        fun openLink()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private val userId by lazy { arguments!!.getString(ARG_USER_ID)!! }

    override fun createPresenter(): Presenter = DeletePresenter(userId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.router, container, false)

    override fun showGenericError() {
        super.showGenericError()
        listener?.close()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        listener?.close()
    }

    override fun showPermissionDenied() {
        super.showPermissionDenied()
        listener?.close()
    }

    private class DeletePresenter(userId: String) : Presenter() {
        init {
            state = ShowLoadingState()
            RestServices.getInstance().deleteUser(userId, DeleteCallback(this))
        }

        fun onDeleted() {
            PreferenceAdapter.getInstance(Guudjob.getInstance()).clearUserAccessToken()
            state = DeletedState()
        }
    }

    private class DeleteCallback(presenter: DeletePresenter) : BasePresenterHolder(presenter), ISuccessInterface {
        override fun onSuccess() {
            (presenter.get() as? DeletePresenter)?.onDeleted()
        }
    }

    private class DeletedState : ViewState() {
        override fun apply(view: PresenterView) {
            super.apply(view)
            view.setLoadingVisible(false)
            (view as RouterFragment).listener?.openLink()
        }
    }

    companion object {
        private const val ARG_USER_ID = "userId"

        fun newInstance(userId: String) = RouterFragment().apply {
            arguments = Bundle().apply { putString(ARG_USER_ID, userId) }
        }
    }
}
