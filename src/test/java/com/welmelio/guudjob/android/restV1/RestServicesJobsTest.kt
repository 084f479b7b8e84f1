package com.welmelio.guudjob.android.restV1

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import apistandin.ApiServer
import app.dto.AuthSession
import com.welmelio.guudjob.android.restV1.entity.ChatEntity
import com.welmelio.guudjob.android.restV1.interfaces.IChatListInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.data.network.ApiDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import resource.Loading
import resource.Success
import session.TokenStore

/** The Retrofit-1 facade (J2.9) against the API stand-in: signed-in calls, paths and bodies, token renewal. */
@RunWith(RobolectricTestRunner::class)
class RestServicesJobsTest {

    /** Records the outcome of a call as text. */
    private class Outcome : IChatListInterface, ISuccessInterface {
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
            result = chats.joinToString { "${it.otherParticipant?.name}: ${it.lastMessage?.text}" }
        }
    }

    @Before
    fun setUp() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        ApiServer.start(8089)
        val login = ApiDataSource().login("ana@optica.test", "ana12345")
        val end = System.currentTimeMillis() + 10_000
        while (login.value is Loading && System.currentTimeMillis() < end) Thread.sleep(20)
        val session = (login.value as Success).data as AuthSession
        TokenStore().save(session.userId, session.accessToken, session.refreshToken)
    }

    @After
    fun tearDown() {
        ApiServer.stop()
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /** Runs a call and waits for its callback, which Retrofit-1 posts to the main looper. */
    private fun outcomeOf(call: (Outcome) -> Unit): String? {
        val outcome = Outcome()
        call(outcome)
        val end = System.currentTimeMillis() + 10_000
        while (outcome.result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return outcome.result
    }

    @Test
    fun aSentMessageOpensTheChatWithItsReceiver() {
        assertEquals("sent", outcomeOf { RestServices.getInstance().sendMessage("u2", "Hola Bruno", it) })
        assertEquals("Bruno: Hola Bruno", outcomeOf { RestServices.getInstance().getChatsForCurrentUser(it, 1) })
    }

    @Test
    fun expiredTokensAreRenewedOneAtATime() {
        ApiServer.expireTokens()

        // Each call retries once: the first renews the app token, the second the user token.
        assertEquals("authentication", outcomeOf { RestServices.getInstance().getChatsForCurrentUser(it, 1) })
        assertTrue(outcomeOf { RestServices.getInstance().getChatsForCurrentUser(it, 1) }!!.startsWith("Bruno: "))
    }
}
