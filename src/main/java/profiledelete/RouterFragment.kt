/*
 * Deletes a profile through a DeletePresenter whose request is the REST deleteProfile call for the
 * id in the arguments. The two outcomes go to the host's listener.
 */
package profiledelete

import android.os.Bundle
import app.router.DeleteRouterFragment
import com.welmelio.guudjob.android.restV1.RestServices
import presentation.base.Presenter

/**
 * Deletes one profile of the signed-in user while the router shows its progress. The host hears
 * onDeleted once the server has removed it, or onClose after a failure has been shown.
 */
class RouterFragment : DeleteRouterFragment() {

    interface Listener {
        fun onClose()
        fun onDeleted()
    }

    /**
     * While no listener is set, both outcomes are dropped.
     */
    var listener: Listener? = null

    /**
     * newInstance must have set the id; otherwise the !! throws on first use.
     */
    private val profileId by lazy { arguments!!.getString(ARG_PROFILE_ID)!! }

    override fun createPresenter(): Presenter = DeletePresenter({ RestServices.getInstance().deleteProfile(profileId, it) })

    override fun closeAfterFailure() {
        listener?.onClose()
    }

    override fun showDeleted() {
        listener?.onDeleted()
    }

    companion object {
        private const val ARG_PROFILE_ID = "profileId"

        fun newInstance(profileId: String) = RouterFragment().apply {
            arguments = Bundle().apply { putString(ARG_PROFILE_ID, profileId) }
        }
    }
}
