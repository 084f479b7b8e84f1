/*
 * Receives one page of chat messages together with a nullable next page number.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ChatMessageEntity

interface IChatMessageListInterface : IRestInterface {
    fun onSuccess(messages: List<ChatMessageEntity>, nextPage: Int?)
}
