/*
 * Passes a page of chats and the next page number to the IChatListInterface. The chats list is
 * required, but pagination is optional here, and a missing pagination means no next page is given.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IChatListInterface
import com.welmelio.guudjob.android.restV1.responses.ChatListResponse
import retrofit.Callback
import retrofit.client.Response

class ChatListCallback (callback: IChatListInterface) : AbstractCallback(callback), Callback<ChatListResponse> {
    override fun success(response: ChatListResponse?, retrofitResponse: Response?) {
        response ?: run {
            processUnexpectedError(Exception("no response received"))
            return
        }

        val chats = response.chats ?: run {
            processUnexpectedError(Exception("no chats node received"))
            return
        }

        val icli = restInterface as IChatListInterface
        val nextPage = response.pagination?.nextPage
        // A next page of 0 or below is sent as null, so a nextPage of 3 reaches onSuccess as 3,
        // while 0 reaches it as null.
        icli.onSuccess(chats, if (nextPage != null && nextPage.toInt() > 0) nextPage.toInt() else null)
    }
}
