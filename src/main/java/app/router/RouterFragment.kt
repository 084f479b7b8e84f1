/*
 * Concrete delete router that deletes the user's account and reports the outcome to a Listener.
 */
package app.router

import android.os.Bundle
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.restV1.RestServices
import preferences.PreferenceAdapter
import presentation.base.Presenter

/**
 * Closes the account of the given (signed-in) user while the router shows its progress. Once the
 * server has closed it, the session is dropped and the host opens the sign-in screen (openLink);
 * after a failure has been shown the host closes.
 */
class RouterFragment : DeleteRouterFragment() {

    interface Listener {
        fun close()
        fun openLink()
    }

    /**
     * Without a listener, both outcomes do nothing.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Needs the arguments that newInstance sets; a fragment created any other way throws on first
     * use.
     */
    private val userId by lazy { arguments!!.getString(ARG_USER_ID)!! }

    /**
     * On success the access token is cleared before DeletedState reaches the view and openLink is
     * called.
     */
    override fun createPresenter(): Presenter = DeletePresenter({ RestServices.getInstance().deleteUser(userId, it) }) {
        PreferenceAdapter.getInstance(Guudjob.getInstance()).clearUserAccessToken()
    }

    override fun closeAfterFailure() {
        listener?.close()
    }

    override fun showDeleted() {
        listener?.openLink()
    }

    companion object {
        private const val ARG_USER_ID = "userId"

        /**
         * Puts the user id under the key that userId reads.
         */
        fun newInstance(userId: String) = RouterFragment().apply {
            arguments = Bundle().apply { putString(ARG_USER_ID, userId) }
        }
    }
}
