/*
 * Delivers a page of chat messages and the next page number to the IChatMessageListInterface.
 * Pagination is required here, unlike in the chat list callback. The response, the messages and
 * the pagination are checked in turn, and the first one missing goes to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IChatMessageListInterface
import com.welmelio.guudjob.android.restV1.responses.ChatMessageListResponse
import retrofit.Callback
import retrofit.client.Response

class ChatMessageListCallback(callback: IChatMessageListInterface) : AbstractCallback(callback), Callback<ChatMessageListResponse> {
    override fun success(response: ChatMessageListResponse?, retrofitResponse: Response?) {
        response ?: run {
            processUnexpectedError(Exception("no response received"))
            return
        }

        val messages = response.messages ?: run {
            processUnexpectedError(Exception("no messages received"))
            return
        }

        val pagination = response.pagination ?: run {
            processUnexpectedError(Exception("no pagination received"))
            return
        }

        // Only a positive nextPage is forwarded. A null, zero or negative value reaches onSuccess
        // as null, which marks the last page.
        val nextPage = pagination.nextPage

        (restInterface as IChatMessageListInterface).onSuccess(messages, if (nextPage != null && nextPage > 0) nextPage else null)
    }
}
