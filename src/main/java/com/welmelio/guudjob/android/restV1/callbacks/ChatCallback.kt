/*
 * Delivers a single chat from a Retrofit response to the IChatInterface stored as restInterface.
 * The response and then its chat field are checked, and if either is missing it is reported
 * through processUnexpectedError with its own message and onSuccess is skipped.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IChatInterface
import com.welmelio.guudjob.android.restV1.responses.ChatResponse
import retrofit.Callback
import retrofit.client.Response

class ChatCallback (callback: IChatInterface) : AbstractCallback(callback), Callback<ChatResponse> {
    override fun success(response: ChatResponse?, retrofitResponse: Response?) {
        response ?: run {
            processUnexpectedError(Exception("no response received"))
            return
        }

        val chat = response.chat ?: run {
            processUnexpectedError(Exception("no chat received"))
            return
        }

        (restInterface as IChatInterface).onSuccess(chat)
    }
}
