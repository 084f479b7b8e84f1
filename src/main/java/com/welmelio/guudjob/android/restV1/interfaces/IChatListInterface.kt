/*
 * Receives one page of chats plus a nullable next page number.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ChatEntity

interface IChatListInterface : IRestInterface {
    fun onSuccess(chats: List<ChatEntity>, nextPage: Int?)
}
