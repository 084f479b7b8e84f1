package deeplinking

import app.nav.Destination
import app.nav.HomeDestination
import app.nav.Screens
import com.welmelio.guudjob.android.deeplinking.factory.MissingResourceIdException
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException

/**
 * Picks the destination of a push or a deep link from its link type and resource id. A destination
 * whose screen is not in the app gives null: the caller opens home.
 */
object DestinationFactory {

    const val ACKNOWLEDGEMENT = 1
    const val CHAT = 2
    const val CHATS = 3
    const val COMPANY_SEARCH = 4
    const val COMPANY = 5
    const val HOME_ROOM = 6
    const val IDEA = 7
    const val JOB_RANKING = 8
    const val OWN_PROFILE = 9

    /** The destination class of each link type, and whether it needs the resource id. */
    private val destinations = mapOf(
        ACKNOWLEDGEMENT to ("app.nav.AcknowledgementDestination" to true),
        CHAT to ("app.nav.ChatDestination" to true),
        CHATS to ("app.nav.ChatHistoryDestination" to false),
        COMPANY_SEARCH to ("app.nav.CompanyFullSearchDestination" to false),
        COMPANY to ("app.nav.CompanyRouterDestination" to true),
        HOME_ROOM to (HomeDestination::class.java.name to true),
        IDEA to ("app.nav.IdeaDestination" to true),
        JOB_RANKING to ("app.nav.PeldaNexDestination" to false),
        OWN_PROFILE to ("app.nav.UserDetailDestination" to false)
    )

    @Throws(UnknownDeepLinkException::class, MissingResourceIdException::class)
    fun create(type: Int, resourceId: String?): Destination? {
        val (className, needsId) = destinations[type] ?: throw UnknownDeepLinkException("unknown deep link type: $type")
        if (!needsId) return Screens.create(className) as Destination?
        if (resourceId.isNullOrEmpty()) throw MissingResourceIdException(type)
        return Screens.create(className, resourceId) as Destination?
    }
}
