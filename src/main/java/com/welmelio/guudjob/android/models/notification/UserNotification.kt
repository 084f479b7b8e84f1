package com.welmelio.guudjob.android.models.notification

/** One entry of the notification list; Java readers use getSenderName/getImageUrl/isRead. */
abstract class UserNotification {
    private var senderName: String? = null
    private var imageUrl: String? = null
    var isRead: Boolean = false

    fun setSenderName(name: String?) {
        senderName = name
    }

    fun getSenderName(): String? = senderName

    fun setImageUrl(url: String?) {
        imageUrl = url
    }

    fun getImageUrl(): String? = imageUrl
}
