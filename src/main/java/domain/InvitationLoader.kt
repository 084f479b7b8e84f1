/*
 * Turns a TwitterInvitation into one createInvitation call and hands back the Resource LiveData
 * for the caller to observe.
 */
package domain

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.android.models.TwitterInvitation
import com.welmelio.guudjob.data.network.ApiDataSource
import resource.Resource

/** Sends invitations to the API; the Twitter user is named by their handle. */
class InvitationLoader(private val api: ApiDataSource = ApiDataSource()) {

    /**
     * The rating travels in the page argument, and the handle fills twitterId.
     */
    fun sendTwitterInvitation(invitation: TwitterInvitation): LiveData<Resource> =
        api.createInvitation(invitation.comment, invitation.rating, invitation.tweetUser.handle)
}
