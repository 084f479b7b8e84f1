/*
 * Response that wraps a single chat, which may be null.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.ChatEntity

data class ChatResponse(
        val chat: ChatEntity?
)
