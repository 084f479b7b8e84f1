package com.welmelio.guudjob.data.network

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import apistandin.ApiServer
import app.dto.AuthSession
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.AccountConfiguration
import com.welmelio.guudjob.data.repository.BannedUserException
import com.welmelio.guudjob.data.repository.NoAccountForThatEmailException
import com.welmelio.guudjob.data.repository.WrongPasswordException
import consent.ConsentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import session.TokenStore

/** The J2 data-layer jobs through ApiDataSource against the API stand-in (stubs/server) on the api_url port. */
@RunWith(RobolectricTestRunner::class)
class ApiDataSourceJobsTest {

    private val api = ApiDataSource()

    @Before
    fun setUp() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        ApiServer.start(8089)
    }

    @After
    fun tearDown() {
        ApiServer.stop()
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    private fun await(data: LiveData<Resource>): Resource {
        val end = System.currentTimeMillis() + 10_000
        while (data.value is Loading && System.currentTimeMillis() < end) Thread.sleep(20)
        return data.value!!
    }

    private fun signIn(): AuthSession {
        val session = (await(api.login("ana@optica.test", "ana12345")) as Success).data as AuthSession
        TokenStore().save(session.userId, session.accessToken, session.refreshToken)
        return session
    }

    @Test
    fun logInWithEmail() {
        val session = signIn()

        assertEquals("u1", session.userId)
        assertTrue(ConsentManager.getInstance().isLoggedIn(Guudjob.getInstance()))
        assertEquals(session.accessToken, ConsentManager.getInstance().getUserToken(Guudjob.getInstance()))
    }

    @Test
    fun authorisedRequestSurvivesExpiredTokens() {
        val before = signIn()
        ApiServer.expireTokens()

        // One retry per call: the first call renews the app token, the second the user token.
        assertTrue(await(api.getAccountConfiguration()) is Failure)
        assertTrue(await(api.getAccountConfiguration()) is Success)
        assertTrue(before.accessToken != ConsentManager.getInstance().getUserToken(Guudjob.getInstance()))
    }

    @Test
    fun acceptGdpr() {
        signIn()

        assertTrue(await(api.acceptGDPR()) is Success)
    }

    @Test
    fun accountConfiguration() {
        signIn()

        assertEquals(AccountConfiguration(true), (await(api.getAccountConfiguration()) as Success).data)
    }

    @Test
    fun serverErrorsBecomeTypedFailures() {
        assertTrue((await(api.login("ana@optica.test", "wrong")) as Failure).error is WrongPasswordException)
        assertTrue((await(api.login("nobody@optica.test", "x")) as Failure).error is NoAccountForThatEmailException)
        assertTrue((await(api.login("diego@example.test", "diego12345")) as Failure).error is BannedUserException)
    }
}
