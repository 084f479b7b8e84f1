package app.acknowledgement

import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ChatEntity
import com.welmelio.guudjob.android.restV1.entity.UserDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IChatListInterface
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.interfaces.IUserInterface
import com.welmelio.guudjob.android.restV1.mapper.UserDetailConfigurationMapper
import com.welmelio.guudjob.android.restV1.mapper.UserMapper

/**
 * Loads a user with what the signed-in user may do with them.
 */
class UserDetailContract {

    fun getUserDetail(userId: String, listener: UserDetailListener) {
        RestServices.getInstance().getUser(userId, object : IUserInterface, IRestInterface by listener {
            override fun onSuccess(user: UserEntity, configuration: UserDetailConfigurationEntity?) {
                try {
                    listener.onUserDetails(UserMapper.transform(user), configuration?.let { UserDetailConfigurationMapper().transform(it) })
                } catch (e: Exception) {
                    listener.onUnknownFailure(e)
                }
            }
        })
    }

    interface UserDetailListener : IRestInterface {
        fun onUserDetails(user: User, configuration: UserDetailConfiguration?)
    }

    /**
     * Finds the signed-in user's chat with this user (chats are created by their first message);
     * without one the listener gets onFailure and the chat is opened by user id.
     */
    fun createChat(userId: String, listener: ChatCreationListener) {
        RestServices.getInstance().getChatsForCurrentUser(object : IChatListInterface, IRestInterface by listener {
            override fun onSuccess(chats: List<ChatEntity>, nextPage: Int?) {
                chats.firstOrNull { it.otherParticipant?.id == userId }?.id?.let { listener.onSuccess(it) } ?: listener.onFailure()
            }
        }, 1)
    }

    interface ChatCreationListener : IRestInterface {
        fun onSuccess(chatId: String)
        fun onFailure()
    }
}
