/*
 * Each test queues status/body pairs in answers, makes one Retrofit call through call(), and then
 * checks the Resource together with the requests logged in seen. Token endpoints are answered from
 * the path alone, so they never use up queued answers. The app token is numbered by how many token
 * requests have arrived so far, which lets the expected Authorization headers be spelled out
 * exactly. setUp stores a session with user token "old", so the first authorised request always
 * carries it.
 */
package com.welmelio.guudjob.data.network

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.sun.net.httpserver.HttpServer
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnconfirmedUserException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.welmelio.guudjob.data.repository.WrongPasswordException
import consent.ConsentManager
import data.result.ResponseCallback
import data.result.ResponseMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.PreferenceAdapter
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentLinkedQueue
import testing.StandIn

/**
 * The error paths every API call rests on: the Authorization header with its one retry after a 401,
 * and ResponseCallback/ResponseMapper/DataErrorMapper turning a reply into Success or a typed Failure.
 * A small in-test HTTP server on the backend_url port plays the server (token calls and two test paths).
 */
@RunWith(RobolectricTestRunner::class)
class DataErrorPathsTest {

    /**
     * A single GET returning Unit, so only the status code and the error body affect the outcome.
     */
    interface TestApi {
        @GET("t/unit")
        fun unit(): Call<Unit>
    }

    private lateinit var server: HttpServer
    /**
     * One entry per request: the path, then the Authorization header, or "null" when none was
     * sent. It is a concurrent queue because server threads add entries while the test thread
     * reads them.
     */
    private val seen = ConcurrentLinkedQueue<String>()
    /**
     * FIFO replies for every path except the two token endpoints; when it is empty the server
     * answers 500 with no body.
     */
    private val answers = ConcurrentLinkedQueue<Pair<Int, String?>>()

    @Before
    fun setUp() {
        StandIn.liveDataOnTestThread()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 8089), 10)
        server.createContext("/") { ex ->
            seen.add("${ex.requestURI.path} ${ex.requestHeaders.getFirst("Authorization")}")
            // seen.add runs before this, so the count includes the current request: the first
            // token request gets "app1" and the second gets "app2".
            val (status, body) = when (ex.requestURI.path) {
                "/oauth_api/token" -> 200 to """{"access_token":"app${seen.count { it.startsWith("/oauth") }}"}"""
                "/api/v1/refresh_user_token" -> 200 to """{"access_token":"fresh"}"""
                else -> answers.poll() ?: (500 to null)
            }
            val bytes = body?.toByteArray()
            // A length of -1 tells the JDK HttpServer there is no response body, which is how a
            // null body is sent.
            ex.sendResponseHeaders(status, if (bytes == null) -1 else bytes.size.toLong())
            bytes?.let { ex.responseBody.write(it) }
            ex.close()
        }
        server.start()
        // Seeds user id u1, user token "old" and refresh token "refresh1" before any call, so the
        // expected headers can be built from "old".
        PreferenceAdapter.getInstance(Guudjob.getInstance()).saveSession("u1", "old", "refresh1")
    }

    @After
    fun tearDown() {
        server.stop(0)
        StandIn.liveDataOffTestThread()
    }

    /**
     * Builds the expected header the same way the requests carry it: "Bearer " plus the Base64 of
     * the token bytes with no line wraps. The tests pass "appToken::userToken" strings.
     */
    private fun bearer(token: String) = "Bearer " + Base64.encodeToString(token.toByteArray(), Base64.NO_WRAP)

    /**
     * Builds a fresh Retrofit client whose only interceptor is AuthorizationInterceptor, enqueues
     * through ResponseCallback with an identity ResponseMapper, and returns the Resource that
     * replaces Loading.
     */
    private fun call(port: Int = 8089): Resource {
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:$port/")
            .client(OkHttpClient.Builder().addInterceptor(AuthorizationInterceptor()).build())
            .build().create(TestApi::class.java)
        val result = MutableLiveData<Resource>(Loading())
        api.unit().enqueue(ResponseCallback(result, ResponseMapper { it: Unit -> it }))
        return StandIn.await(result)
    }

    @Test
    fun expiredUserTokenIsRefreshedIntoTheOneStoreAndTheCallRetriedOnce() {
        // Trace: a token fetch with no header, then a call with app1::old that gets 401
        // USER_TOKEN_EXPIRED, then a refresh sent with the app token alone, then one retry with
        // app1::fresh that gets 204.
        answers.add(401 to """{"errors":"USER_TOKEN_EXPIRED"}""")
        answers.add(204 to null)

        val result = call()

        assertTrue(result is Success)
        assertEquals(
            listOf("/oauth_api/token null", "/t/unit ${bearer("app1::old")}", "/api/v1/refresh_user_token ${bearer("app1")}",
                "/t/unit ${bearer("app1::fresh")}"),
            seen.toList())
        assertEquals("fresh", ConsentManager.getInstance().getUserToken(Guudjob.getInstance()))
    }

    @Test
    fun unauthorisedWithoutBodyDropsTheAppTokenAndRetriesOnlyOnce() {
        // The first bare 401 drops the app token, so a second token fetch yields "app2". The retry
        // also gets 401, and no third attempt follows.
        answers.add(401 to null)
        answers.add(401 to null)

        val result = call()

        assertTrue((result as Failure).error is UnknownDataException)
        assertEquals(listOf("/oauth_api/token", "/t/unit", "/oauth_api/token", "/t/unit"), seen.map { it.substringBefore(' ') })
        assertTrue(seen.last().endsWith(bearer("app2::old")))
    }

    @Test
    fun errorRepliesBecomeTypedFailures() {
        // Error codes in guudjob_errors select the exception type: here 3 gives
        // WrongPasswordException.
        answers.add(422 to """{"guudjob_errors":[3]}""")
        assertTrue((call() as Failure).error is WrongPasswordException)

        // For this code the email in user_info is carried into the exception.
        answers.add(403 to """{"guudjob_errors":[2],"user_info":{"email":"ana@optica.test"}}""")
        assertEquals("ana@optica.test", ((call() as Failure).error as UnconfirmedUserException).email)

        // A 403 with no body carries no code and falls through to UnknownDataException, as does a
        // code the mapping does not know.
        answers.add(403 to null)
        assertTrue((call() as Failure).error is UnknownDataException)

        answers.add(422 to """{"guudjob_errors":[99]}""")
        assertTrue((call() as Failure).error is UnknownDataException)

        // With the server stopped the request cannot connect, and that becomes ConnectionException
        // rather than an HTTP error.
        server.stop(0)
        assertTrue((call() as Failure).error is ConnectionException)
    }
}
