package app.chat

import app.summary.SenderSummary
import com.welmelio.guudjob.android.models.User

/**
 * A new wrapper is built on each getSender call.
 */
class MessageSenderItem(
    private val user: User
) : SenderSummary {

    override fun getAvatarUrl(): String = user.thumbnailUrl

    override fun getId(): String = user.id
}
