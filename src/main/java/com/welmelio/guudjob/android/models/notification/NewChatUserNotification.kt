/*
 * Carries a user's full name and a chat id, both possibly null.
 */
package com.welmelio.guudjob.android.models.notification

class NewChatUserNotification(val userFullName: String?, val chatId: String?) : UserNotification()
