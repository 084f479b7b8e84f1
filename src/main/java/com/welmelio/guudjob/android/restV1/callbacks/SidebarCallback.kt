/*
 * Checks a Retrofit sidebar response and hands its parts to the sidebar listener; a missing body
 * or missing user ends in an unexpected error.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ISidebarInterface
import com.welmelio.guudjob.android.restV1.responses.SidebarResponse

import retrofit.Callback
import retrofit.client.Response

class SidebarCallback(isi: ISidebarInterface) : AbstractCallback(isi), Callback<SidebarResponse> {
    override fun success(sidebarResponse: SidebarResponse?, response: Response) {
        if (sidebarResponse == null) {
            processUnexpectedError(Exception("missing response"))
        } else {
            // Destructuring follows the order of SidebarResponse's component functions, so
            // reordering its properties changes which value lands in each name.
            val (user, availableProducts, frontEndYoutubeInvitationEnabled, menuLinks) = sidebarResponse

            // Only user is required; a null invitation flag becomes false, while products and menu
            // links go on unchecked.
            if (user == null) {
                processUnexpectedError(Exception("missing user"))
            } else {
                (restInterface as ISidebarInterface).onSuccess(user, availableProducts,
                        if (frontEndYoutubeInvitationEnabled == null) false else frontEndYoutubeInvitationEnabled,
                        menuLinks)
            }
        }
    }
}
