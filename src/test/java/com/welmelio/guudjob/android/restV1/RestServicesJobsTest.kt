/*
 * Calls RestServices.getInstance() methods with an Outcome listener and waits until a callback
 * sets its result, so each test reads one settled string. Outcome implements both listener
 * interfaces and maps each failure callback to a fixed word, so an assertion can tell which path
 * ran.
 */
package com.welmelio.guudjob.android.restV1

import apistandin.ApiServer
import com.welmelio.guudjob.android.restV1.entity.ChatEntity
import com.welmelio.guudjob.android.restV1.interfaces.IChatListInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandIn

/** The Retrofit-1 facade against the API stand-in: signed-in calls, paths and bodies, token renewal. */
@RunWith(RobolectricTestRunner::class)
class RestServicesJobsTest {

    /** Records the outcome of a call as text. */
    private class Outcome : IChatListInterface, ISuccessInterface {
        /**
         * Null until the first callback runs; outcomeOf waits on exactly this.
         */
        var result: String? = null
        override fun onNetworkFailure() { result = "network" }
        override fun onAuthenticationFailure() { result = "authentication" }
        override fun onForbiddenFailure() { result = "forbidden" }
        override fun onUserBanned() { result = "banned" }
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) { result = "confirm" }
        override fun onUserNoLongerExists() { result = "gone" }
        override fun onUnknownFailure(ex: Exception?) { result = "unknown $ex" }
        override fun onSuccess() { result = "sent" }
        override fun onSuccess(chats: List<ChatEntity>, nextPage: Int?) {
            // Each chat renders as name: last text, joined with commas; an empty list yields an
            // empty string, which is not null and still ends the wait.
            result = chats.joinToString { "${it.otherParticipant?.name}: ${it.lastMessage?.text}" }
        }
    }

    @get:Rule
    val standIn = StandIn.rule()

    /** Runs a call and waits for its callback, which Retrofit-1 posts to the main looper. */
    private fun outcomeOf(call: (Outcome) -> Unit): String? {
        val outcome = Outcome()
        call(outcome)
        StandIn.waitFor { outcome.result != null }
        return outcome.result
    }

    @Test
    fun aSentMessageOpensTheChatWithItsReceiver() {
        assertEquals("sent", outcomeOf { RestServices.getInstance().sendMessage("u2", "Hola Bruno", it) })
        // After the send, the chat list holds the receiver with the sent text as its last message.
        assertEquals("Bruno: Hola Bruno", outcomeOf { RestServices.getInstance().getChatsForCurrentUser(it, 1) })
    }

    @Test
    fun expiredTokensAreRenewedOneAtATime() {
        // Called before any request, so both tokens are rejected on their next use.
        ApiServer.expireTokens()

        // Each call retries once: the first renews the app token, the second the user token.
        assertEquals("authentication", outcomeOf { RestServices.getInstance().getChatsForCurrentUser(it, 1) })
        assertTrue(outcomeOf { RestServices.getInstance().getChatsForCurrentUser(it, 1) }!!.startsWith("Bruno: "))
    }
}
