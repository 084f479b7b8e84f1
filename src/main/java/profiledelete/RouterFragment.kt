package profiledelete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BasePresenterHolder
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import presentation.base.Presenter
import presentation.base.PresenterFragment
import presentation.base.PresenterView
import presentation.base.ShowLoadingState
import presentation.base.ViewState

/**
 * Deletes one profile of the signed-in user while the router shows its progress. The host hears
 * onDeleted once the server has removed it, or onClose after a failure has been shown.
 */
class RouterFragment : PresenterFragment() {

    interface Listener {
        fun onClose()
        fun onDeleted()
    }

    var listener: Listener? = null

    private val profileId by lazy { arguments!!.getString(ARG_PROFILE_ID)!! }

    override fun createPresenter(): Presenter = DeletePresenter(profileId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.router, container, false)

    override fun showGenericError() {
        super.showGenericError()
        listener?.onClose()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        listener?.onClose()
    }

    override fun showPermissionDenied() {
        super.showPermissionDenied()
        listener?.onClose()
    }

    private class DeletePresenter(profileId: String) : Presenter() {
        init {
            state = ShowLoadingState()
            RestServices.getInstance().deleteProfile(profileId, DeleteCallback(this))
        }

        fun onDeleted() {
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
            (view as RouterFragment).listener?.onDeleted()
        }
    }

    companion object {
        private const val ARG_PROFILE_ID = "profileId"

        fun newInstance(profileId: String) = RouterFragment().apply {
            arguments = Bundle().apply { putString(ARG_PROFILE_ID, profileId) }
        }
    }
}
