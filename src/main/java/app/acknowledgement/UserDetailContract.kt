/*
 * Wraps several user calls of RestServices: loading a user with its detail configuration, storing
 * the signed-in user's kind, and looking up an existing chat with another user. Each listener also
 * implements IRestInterface and receives REST failures by delegation, while success bodies are
 * mapped here. loadUserDetails and fetch both end in getUserDetail with the signed-in user's id
 * taken from ConsentManager.
 */
package app.acknowledgement

import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserKind
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.mapper.UserKindMapper
import consent.ConsentManager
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
                // Exceptions from the mappers, and from onUserDetails itself, both end in
                // onUnknownFailure.
                try {
                    // A null configuration is passed on as null.
                    listener.onUserDetails(UserMapper.transform(user), configuration?.let { UserDetailConfigurationMapper().transform(it) })
                } catch (e: Exception) {
                    listener.onUnknownFailure(e)
                }
            }
        })
    }

    /** The signed-in user. */
    fun loadUserDetails(listener: UserDetailListener) =
        getUserDetail(ConsentManager.getInstance().getUserId(null), listener)

    interface UserDetailListener : IRestInterface {
        fun onUserDetails(user: User, configuration: UserDetailConfiguration?)
    }

    fun fetch(listener: UserDetailListener) = loadUserDetails(listener)

    /**
     * Stores whether the signed-in user mainly rates others or is rated. Nothing waits for the
     * answer, so a failure is dropped (the chooser is offered again next time).
     */
    fun saveKind(kind: UserKind) {
        RestServices.getInstance().updateUserKind(UserKindMapper().transformToData(kind), object : BasePresenterHolder(null), ISuccessInterface {
            // The success result is ignored, so nothing is told when the kind has been stored.
            override fun onSuccess() = Unit
        })
    }

    /**
     * Finds the signed-in user's chat with this user (chats are created by their first message);
     * without one the listener gets onFailure and the chat is opened by user id.
     */
    fun createChat(userId: String, listener: ChatCreationListener) {
        // Only page 1 of the current user's chats is fetched, so a chat on a later page is not
        // found and the listener gets onFailure.
        RestServices.getInstance().getChatsForCurrentUser(object : IChatListInterface, IRestInterface by listener {
            override fun onSuccess(chats: List<ChatEntity>, nextPage: Int?) {
                // Takes the first chat whose other participant has userId; a match without a chat
                // id also counts as not found.
                chats.firstOrNull { it.otherParticipant?.id == userId }?.id?.let { listener.onSuccess(it) } ?: listener.onFailure()
            }
        }, 1)
    }

    interface ChatCreationListener : IRestInterface {
        fun onSuccess(chatId: String)
        fun onFailure()
    }
}
