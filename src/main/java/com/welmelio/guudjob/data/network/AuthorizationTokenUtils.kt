/*
 * Builds the Base64 credential that backend requests carry. It combines an app token, obtained by
 * a client-credentials grant and cached in preferences, with the user token from ConsentManager
 * when one exists. Instances hold no token state of their own: every companion call makes a fresh
 * instance, and all caching lives in PreferenceAdapter. An empty cache makes getEncodedToken fetch
 * a new app token, and invalidateToken empties it so the next call fetches again. The requests use
 * OkHttp's blocking execute(), so callers must stay off Android's main thread and handle
 * IOException.
 */
package com.welmelio.guudjob.data.network

import android.util.Base64
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.guudjob.multioptica.R
import com.welmelio.guudjob.Guudjob
import app.text.TextConstants
import consent.ConsentManager
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import preferences.PreferenceAdapter
import java.io.IOException

class AuthorizationTokenUtils {

    /**
     * Lazily resolved through the application singleton, so Guudjob must already be initialized
     * when a token is first needed.
     */
    private val preferenceAdapter by lazy {
        PreferenceAdapter.getInstance(Guudjob.getInstance().applicationContext)
    }

    /**
     * Gson's LOWER_CASE_WITH_UNDERSCORES policy maps access_token, expires_in and created_at onto
     * these fields. Only accessToken is read.
     */
    private data class AppTokenResponse(
        val accessToken: String,
        val expiresIn: Int,
        val createdAt: Int
    )

    private data class UserTokenResponse(
        val accessToken: String
    )

    @Throws(IOException::class)
    private fun fetchAppToken(): String? {
        val client = OkHttpClient()

        /**
         * Form-encoded client-credentials grant, with the client id and secret taken from
         * TextConstants.
         */
        val requestBody = FormBody.Builder()
            .add("grant_type", "client_credentials")
            .add("client_id", TextConstants.TEXT_PRIMARY)
            .add("client_secret", TextConstants.TEXT_SECONDARY)
            .build()

        val request = Request.Builder()
            .url(
                Guudjob.getInstance().applicationContext.getString(R.string.backend_url) + "/oauth_api/token"
            )
            .post(requestBody)
            .build()

        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val response = client.newCall(request).execute()

        /**
         * On success the parsed token is cached and returned. Any other status clears the cache
         * and returns null, so a later call tries again rather than reusing an old value.
         */
        if (response.isSuccessful && response.body() != null) {
            val accessToken = gson.fromJson(response.body()!!.string(), AppTokenResponse::class.java).accessToken

            preferenceAdapter.setAppAccessToken(accessToken)

            return accessToken
        }

        preferenceAdapter.clearAppAccessToken()

        return null
    }

    @Throws(IOException::class)
    private fun getAppAccessToken(): String? {
        val appAccessToken = preferenceAdapter.getAppAccessToken()

        // A cached non-empty token is returned as is, and expiry is not consulted here. It stays
        // in use until invalidateToken clears it.
        return if (appAccessToken.isNullOrEmpty()) {
            fetchAppToken()
        } else {
            appAccessToken
        }
    }

    @Throws(IOException::class)
    private fun getEncodedToken(): String {
        // A failed fetch yields an empty app token rather than an exception.
        val appToken = getAppAccessToken() ?: ""
        val userToken = ConsentManager.getInstance().getUserToken(Guudjob.getInstance())

        // Example: app token "abc" and user token "xyz" give "abc::xyz". With no user token, only
        // "abc" is encoded.
        val accessToken = if (userToken.isNullOrEmpty()) {
            "$appToken"
        } else {
            "$appToken::$userToken"
        }

        // NO_WRAP keeps the Base64 output on one line, with no newline to break a header value.
        return Base64.encodeToString(accessToken.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Clears only the app token; the user token is left untouched.
     */
    private fun invalidateToken() {
        preferenceAdapter.clearAppAccessToken()
    }

    @Throws(IOException::class)
    private fun refreshUserToken() {
        val client = OkHttpClient()

        val requestBody = FormBody.Builder()
            .add("refresh_token", ConsentManager.getInstance().getRefreshToken(Guudjob.getInstance()))
            .build()

        val request = Request.Builder()
            .url(Guudjob.getInstance().applicationContext.getString(R.string.backend_url) + "/api/v1/refresh_user_token")
            .header("Authorization", "Bearer ${Base64.encodeToString(getAppAccessToken()?.toByteArray(), Base64.NO_WRAP)}")
            .post(requestBody)
            .build()

        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val response = client.newCall(request).execute()

        // A successful refresh stores the new user token; a failure clears the stored one.
        if (response.isSuccessful && response.body() != null) {
            val accessToken = gson.fromJson(response.body()!!.string(), UserTokenResponse::class.java).accessToken

            preferenceAdapter.setUserAccessToken(accessToken)
        } else {
            preferenceAdapter.clearUserAccessToken()
        }
    }

    companion object {

        /**
         * Refreshes the user access token
         * **/
        @Throws(IOException::class)
        fun refreshToken() {
            // Each companion entry point builds a throwaway instance; shared state comes only from
            // preferences.
            AuthorizationTokenUtils().refreshUserToken()
        }

        @Throws(IOException::class)
        fun getEncodedToken(): String {
            return AuthorizationTokenUtils().getEncodedToken()
        }

        /**
         * Invalidates the stored access token
         * **/
        fun invalidateToken() {
            AuthorizationTokenUtils().invalidateToken()
        }

    }

}
