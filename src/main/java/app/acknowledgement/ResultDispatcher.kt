/*
 * Makes one server call for each addListener. The listener also receives REST failures, by
 * delegation.
 */
package app.acknowledgement

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.interfaces.IShouldShowGlovoScreenInterface

/**
 * Asks the server whether the signed-in user still has to choose a user kind, and for which
 * profile; the answer or the failure goes to the listener.
 */
class ResultDispatcher {

    interface ResultListener : IRestInterface {
        fun onResult(showKind: Boolean, profileId: String?)
    }

    /**
     * Starts the request right away; the listener is not stored, so every call asks the server
     * afresh.
     */
    fun addListener(listener: ResultListener) {
        RestServices.getInstance().shouldShowGlovoScreen(object : IShouldShowGlovoScreenInterface, IRestInterface by listener {
            // profileId is null when the server returns no profile.
            override fun onSuccess(result: Boolean, profile: ProfileEntity?) = listener.onResult(result, profile?.id)
        })
    }
}
