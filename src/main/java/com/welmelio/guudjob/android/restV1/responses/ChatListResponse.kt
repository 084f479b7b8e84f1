/*
 * Paginated response that holds a nullable list of chats.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.ChatEntity

data class ChatListResponse(
        val chats: List<ChatEntity>?
) : PaginationResponse()
