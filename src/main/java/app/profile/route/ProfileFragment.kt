/*
 * Hosts a ProfileUrlPresenter for one profile slug and turns the actions it applies into calls on
 * an optional Callback2 listener. The slug travels through the fragment arguments from newInstance
 * to createPresenter, and notifications made while no callback is set are lost here.
 */
package app.profile.route

import android.os.Bundle
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

class ProfileFragment : OldPresenterFragment() {

    interface Callback2 {

        fun onSuccess(userId: String)

        fun onLoading()

        fun onForbiddenFailure()

        fun onNetworkFailure()

    }

    var callback: Callback2? = null

    private var userId: String? = null

    companion object {

        fun newInstance(slug: String?): ProfileFragment {
            val args = Bundle().apply {
                putString("slug", slug)
            }

            val fragment = ProfileFragment().apply {
                arguments = args
            }

            return fragment
        }

    }

    override fun createPresenter(): BasePresenter {
        // A null slug given to newInstance is stored as null, so it fails here just as a missing
        // one does.
        val slug = arguments?.getString("slug") ?: throw RuntimeException("Missing argument slug")

        return ProfileUrlPresenter(slug)
    }

    fun notifyForbidden() {
        callback?.onForbiddenFailure()
    }

    fun notifyNetworkFailure() {
        callback?.onNetworkFailure()
    }

    fun notifyLoading() {
        callback?.onLoading()
    }

    fun deliverUserId(userId: String?) {
        // A null id, as when the loaded profile has no user, reaches no callback but still
        // overwrites the stored id.
        if (userId != null) {
            callback?.onSuccess(userId)
        }

        this.userId = userId
    }


}
