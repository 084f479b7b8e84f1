/*
 * Feeds RetrofitError values and CanRateResponse objects straight into CanRateCallback and
 * CreateOpenRatingCallback, with no network, and records which listener method each one reaches.
 * httpError builds a Retrofit-1 HTTP error whose body is parsed with a snake-case Gson converter,
 * so the body's error-code array and user_info fields are read from JSON.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICanRateInterface
import com.welmelio.guudjob.android.restV1.interfaces.ICreateOpenRatingInterface
import com.welmelio.guudjob.android.restV1.responses.CanRateResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit.RetrofitError
import retrofit.client.Response
import retrofit.converter.GsonConverter
import retrofit.mime.TypedByteArray
import java.io.IOException

/** How a Retrofit-1 outcome reaches the listener: failures by status and guudjob error code. */
@RunWith(RobolectricTestRunner::class)
class AbstractCallbackTest {

    /** Records the listener calls as text. */
    private class Recorder : ICanRateInterface, ICreateOpenRatingInterface {
        val calls = mutableListOf<String>()
        override fun onNetworkFailure() { calls += "network" }
        override fun onAuthenticationFailure() { calls += "authentication" }
        override fun onForbiddenFailure() { calls += "forbidden" }
        override fun onUserBanned() { calls += "banned" }
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            calls += "confirm $userId $email $accessToken $refreshToken"
        }
        override fun onUserNoLongerExists() { calls += "gone" }
        override fun onUnknownFailure(ex: Exception?) { calls += "unknown" }
        override fun onCanRate() { calls += "can rate" }
        override fun onCannotRate(code: Int) { calls += "cannot rate $code" }
        override fun onSuccess(voidRate: OpenRatingEntity) { calls += "created" }
        override fun onMaxNumberOfRatingsExceeded() { calls += "max ratings" }
    }

    /**
     * LOWER_CASE_WITH_UNDERSCORES maps fields such as accessToken to access_token, matching the
     * keys in the test bodies.
     */
    private val converter = GsonConverter(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create())

    /**
     * The body defaults to an empty JSON object, so a bare status carries no error code.
     */
    private fun httpError(status: Int, body: String = "{}") = RetrofitError.httpError(
        URL, Response(URL, status, "", emptyList(), TypedByteArray("application/json", body.toByteArray())),
        converter, Any::class.java
    )

    private fun failuresOf(vararg errors: RetrofitError): List<String> {
        val recorder = Recorder()
        // Each error gets a fresh callback, but all share one recorder, so calls has one entry per
        // error in input order.
        errors.forEach { CanRateCallback(recorder).failure(it) }
        return recorder.calls
    }

    @Test
    fun theErrorCodeWinsOverTheStatus() {
        // Worked cases: 403 with code 4 gives banned where 403 alone gives forbidden; 401 with
        // code 99, which none of these cases maps, stays authentication, while 422 with 99 falls
        // to unknown; a 500 with a non-JSON body is unknown too.
        assertEquals(
            listOf("network", "authentication", "forbidden", "gone", "banned", "authentication", "unknown", "unknown"),
            failuresOf(
                RetrofitError.networkError(URL, IOException("offline")),
                httpError(401),
                httpError(403),
                httpError(410),
                httpError(403, """{"guudjob_errors":[4]}"""),
                httpError(401, """{"guudjob_errors":[99]}"""),
                httpError(422, """{"guudjob_errors":[99]}"""),
                httpError(500, "not json")
            )
        )
    }

    @Test
    fun unconfirmedMailCarriesTheUserOfTheErrorBody() {
        val body = """{"guudjob_errors":[2],"user_info":{"id":"u1","email":"a@b.c","access_token":"t","refresh_token":"r"}}"""
        // On a 401, code 2 passes the id, email and both tokens from user_info to
        // onNeedToConfirmMail; the same code on a 422 gives unknown.
        assertEquals(listOf("confirm u1 a@b.c t r"), failuresOf(httpError(401, body)))
        assertEquals(listOf("unknown"), failuresOf(httpError(422, """{"guudjob_errors":[2]}""")))
    }

    @Test
    fun openRatingCodeSixMeansTooManyRatings() {
        val recorder = Recorder()
        CreateOpenRatingCallback(recorder).failure(httpError(422, """{"guudjob_errors":[6]}"""))
        CreateOpenRatingCallback(recorder).failure(httpError(422, """{"guudjob_errors":[4]}"""))
        // On CreateOpenRatingCallback, code 6 reaches onMaxNumberOfRatingsExceeded, while code 4
        // still gives banned.
        assertEquals(listOf("max ratings", "banned"), recorder.calls)
    }

    @Test
    fun canRateNeedsAnExplicitRefusalCode() {
        val recorder = Recorder()
        val callback = CanRateCallback(recorder)
        callback.success(CanRateResponse(true, null), null)
        callback.success(CanRateResponse(false, 15), null)
        callback.success(CanRateResponse(false, null), null)
        callback.success(CanRateResponse(null, 15), null)
        // Only true gives can rate, and only false with a code gives cannot rate; false without a
        // code or a null flag gives unknown.
        assertEquals(listOf("can rate", "cannot rate 15", "unknown", "unknown"), recorder.calls)
    }

    private companion object {
        /**
         * Only a label for the built errors; no request is sent to it.
         */
        const val URL = "http://localhost/v1/x"
    }
}
