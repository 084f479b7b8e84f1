/*
 * One conversation with its unread count and an optional user and last message.
 */
package com.welmelio.guudjob.android.models

data class Chat(val id: String, val unreadCount: Int, val user: User?, val lastMessage: ChatMessage?)
