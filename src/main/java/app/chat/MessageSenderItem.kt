/*
 * Presents a User to the chat library as a sender with its id and thumbnail URL.
 */
package app.chat

import com.stfalcon.chatkit.commons.models.IUser as SenderSummary
import com.welmelio.guudjob.android.models.User

class MessageSenderItem(
    private val user: User
) : SenderSummary {

    override fun getAvatar(): String = user.thumbnailUrl

    override fun getId(): String = user.id
}
