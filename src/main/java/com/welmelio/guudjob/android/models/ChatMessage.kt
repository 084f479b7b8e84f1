/*
 * One chat message. Its id, date and sender may be null, but text never is.
 */
package com.welmelio.guudjob.android.models

import java.util.Date

data class ChatMessage(val id: String?, val date: Date?, val text: String, val sender: User?)
