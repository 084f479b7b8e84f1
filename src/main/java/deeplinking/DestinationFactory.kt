/*
 * Branches are checked in order. Types 3, 4, 8 and 9 need no id and return at once. Types 1, 2, 5,
 * 6 and 7 need a non-empty resourceId. Any other type throws UnknownDeepLinkException.
 */
package deeplinking

import app.nav.Destination
import app.nav.AcknowledgementDestination
import app.nav.ChatDestination
import app.nav.ChatHistoryDestination
import app.nav.CompanyFullSearchDestination
import app.nav.CompanyRouterDestination
import app.nav.HomeDestination
import app.nav.IdeaDestination
import app.nav.PeldaNexDestination
import app.nav.UserDetailDestination
import com.welmelio.guudjob.android.deeplinking.factory.MissingResourceIdException
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException

/**
 * Picks the destination of a push or a deep link from its link type and resource id.
 */
object DestinationFactory {

    /**
     * These values are the numeric type read from the deep link's type query parameter.
     */
    const val ACKNOWLEDGEMENT = 1
    const val CHAT = 2
    const val CHATS = 3
    const val COMPANY_SEARCH = 4
    const val COMPANY = 5
    const val HOME_ROOM = 6
    const val IDEA = 7
    const val JOB_RANKING = 8
    const val OWN_PROFILE = 9

    @Throws(UnknownDeepLinkException::class, MissingResourceIdException::class)
    fun create(type: Int, resourceId: String?): Destination {
        when (type) {
            CHATS -> return ChatHistoryDestination()
            COMPANY_SEARCH -> return CompanyFullSearchDestination()
            JOB_RANKING -> return PeldaNexDestination()
            OWN_PROFILE -> return UserDetailDestination()
            // This runs after the id-free types, so 8 and 9 never reach it. Example: type 0 or 10
            // throws here.
            !in ACKNOWLEDGEMENT..IDEA -> throw UnknownDeepLinkException("unknown deep link type: $type")
        }
        // Example: type 2 with a null or empty id throws MissingResourceIdException(2).
        if (resourceId.isNullOrEmpty()) throw MissingResourceIdException(type)
        // Only types 1, 2, 5, 6 and 7 get here, so else means IDEA.
        return when (type) {
            ACKNOWLEDGEMENT -> AcknowledgementDestination(resourceId)
            CHAT -> ChatDestination(resourceId)
            COMPANY -> CompanyRouterDestination(resourceId)
            HOME_ROOM -> HomeDestination(resourceId)
            else -> IdeaDestination(resourceId)
        }
    }
}
