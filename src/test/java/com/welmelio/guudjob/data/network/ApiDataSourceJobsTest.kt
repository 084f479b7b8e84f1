/*
 * Drives ApiDataSource against ApiServer under Robolectric and reads each result by awaiting the
 * returned LiveData. The rule starts every test signed out, so each test signs in through StandIn
 * itself or, for the login errors, not at all. The tests check that the session reaches
 * ConsentManager, that expired tokens are renewed over two calls, that GDPR and account
 * configuration succeed, and that login errors map to typed exceptions.
 */
package com.welmelio.guudjob.data.network

import apistandin.ApiServer
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.AccountConfiguration
import com.welmelio.guudjob.data.repository.BannedUserException
import com.welmelio.guudjob.data.repository.NoAccountForThatEmailException
import com.welmelio.guudjob.data.repository.WrongPasswordException
import consent.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Failure
import resource.Success
import testing.StandIn
import testing.StandIn.await

/** The J2 data-layer jobs through ApiDataSource against the API stand-in (stubs/server) on the api_url port. */
@RunWith(RobolectricTestRunner::class)
class ApiDataSourceJobsTest {

    /**
     * JUnit creates a new test instance for each test, so every test gets its own ApiDataSource.
     */
    private val api = ApiDataSource()

    @get:Rule
    val standIn = StandIn.rule(signIn = false)

    @Test
    fun logInWithEmail() {
        // The returned session must match what ConsentManager later reports as logged in and as
        // the user token.
        val session = StandIn.signIn()

        assertEquals("u1", session.userId)
        assertTrue(ConsentManager.getInstance().isLoggedIn(Guudjob.getInstance()))
        assertEquals(session.accessToken, ConsentManager.getInstance().getUserToken(Guudjob.getInstance()))
    }

    @Test
    fun authorisedRequestSurvivesExpiredTokens() {
        val before = StandIn.signIn()
        // Invalidates the tokens the server issued, including the ones just stored.
        ApiServer.expireTokens()

        // One retry per call: the first call renews the app token, the second the user token.
        assertTrue(await(api.getAccountConfiguration()) is Failure)
        assertTrue(await(api.getAccountConfiguration()) is Success)
        // The user token stored after renewal must differ from the one from sign-in.
        assertTrue(before.accessToken != ConsentManager.getInstance().getUserToken(Guudjob.getInstance()))
    }

    @Test
    fun acceptGdpr() {
        StandIn.signIn()

        assertTrue(await(api.acceptGDPR()) is Success)
    }

    @Test
    fun accountConfiguration() {
        StandIn.signIn()

        assertEquals(AccountConfiguration(true), (await(api.getAccountConfiguration()) as Success).data)
    }

    @Test
    fun serverErrorsBecomeTypedFailures() {
        // Each account answers with a different server error, and each must arrive as its own
        // exception type inside a Failure.
        assertTrue((await(api.login("ana@optica.test", "wrong")) as Failure).error is WrongPasswordException)
        assertTrue((await(api.login("nobody@optica.test", "x")) as Failure).error is NoAccountForThatEmailException)
        assertTrue((await(api.login("diego@example.test", "diego12345")) as Failure).error is BannedUserException)
    }
}
