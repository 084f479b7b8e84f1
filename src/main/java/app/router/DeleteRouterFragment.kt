/*
 * Base for fragments that run one delete request through a DeletePresenter: it shows loading,
 * fires the request when built, and on success moves to DeletedState, which calls showDeleted;
 * each error callback first shows its message through the base class, then calls
 * closeAfterFailure.
 */
package app.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BasePresenterHolder
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import presentation.base.Presenter
import presentation.base.PresenterFragment
import presentation.base.PresenterView
import presentation.base.ShowLoadingState
import presentation.base.ViewState

/**
 * What the two delete routers share: the router layout shows the progress of one delete call; after a
 * failure has been shown the host is told to close (closeAfterFailure), and once the server has deleted,
 * showDeleted.
 */
abstract class DeleteRouterFragment : PresenterFragment() {

    protected abstract fun closeAfterFailure()

    protected abstract fun showDeleted()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.router, container, false)

    /**
     * The base shows the error first and only then does the host close; the network and permission
     * errors keep the same order.
     */
    override fun showGenericError() {
        super.showGenericError()
        closeAfterFailure()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        closeAfterFailure()
    }

    override fun showPermissionDenied() {
        super.showPermissionDenied()
        closeAfterFailure()
    }

    /** Makes the delete call at once; onDeleted runs once the server has deleted, whether a view is attached or not. */
    protected class DeletePresenter(delete: (ISuccessInterface) -> Unit, private val onDeleted: () -> Unit = {}) : Presenter() {
        // Loading is set before the request starts, so a success that arrives at once is not
        // overwritten by it.
        init {
            state = ShowLoadingState()
            delete(DeleteCallback(this))
        }

        fun deleted() {
            // onDeleted runs before the state changes, so its work is done before showDeleted
            // reaches the host.
            onDeleted()
            state = DeletedState()
        }
    }

    /**
     * Holds the presenter weakly: a success arriving after the presenter is gone is dropped, and
     * failures go through BasePresenterHolder.
     */
    private class DeleteCallback(presenter: DeletePresenter) : BasePresenterHolder(presenter), ISuccessInterface {
        override fun onSuccess() {
            (presenter.get() as? DeletePresenter)?.deleted()
        }
    }

    private class DeletedState : ViewState() {
        override fun apply(view: PresenterView) {
            super.apply(view)
            view.setLoadingVisible(false)
            (view as DeleteRouterFragment).showDeleted()
        }
    }
}
