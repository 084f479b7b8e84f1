/*
 * Wraps Facebook login, token refresh and the Graph "me" request in LiveData values of
 * Pair(result, error). fetchProfile reuses the current token when it holds both read permissions;
 * otherwise it logs in through the fragment given to setFragment and then fetches the profile.
 * refreshToken2 refreshes the current token and falls back to one login when the refreshed token
 * lacks permissions. The host must call setFragment before anything that may log in, and must
 * forward onActivityResult, or a login never reports back. Each call returns a new LiveData that
 * receives one value, either at once or from an SDK callback.
 */
package com.welmelio.guudjob.android.utils.facebook

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.FacebookToken
import com.welmelio.guudjob.android.models.SocialProfile
import com.welmelio.guudjob.android.restV1.entity.FacebookProfileEntity
import com.welmelio.guudjob.android.restV1.mapper.FacebookProfileMapper
import java.lang.ref.WeakReference

class FacebookManager {

    /**
     * The SDK reads the app id from the manifest (com.facebook.sdk.ApplicationId) as it starts; it starts once,
     * before the manager's first call to it.
     */
    init {
        FacebookSdk.sdkInitialize(Guudjob.getInstance())
    }

    /**
     * Requested at login and checked on every token. A token lacking either permission leads to a
     * login or to MissingPermissionsException.
     */
    private val readPermissions = listOf("public_profile", "email")

    private val loginManagerLazy = lazy { LoginManager.getInstance() }
    private val callbackManagerLazy = lazy { CallbackManager.Factory.create() }
    /**
     * The naming policy maps a Kotlin field such as firstName to the JSON key first_name when
     * parsing the Graph response.
     */
    private val gsonLazy = lazy {
        GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
    }

    /**
     * Held weakly so the manager does not keep a destroyed fragment alive. An empty reference
     * makes login report (null, null) instead of opening the dialog.
     */
    private var fragmentRef = WeakReference<Fragment>(null)

    private val callbackManager by callbackManagerLazy
    private val loginManager by loginManagerLazy
    private val gson: Gson by gsonLazy

    fun setFragment(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
    }

    fun clearFragment() {
        fragmentRef = WeakReference(null)
    }

    /**
     * With no token, or with a token granting only public_profile, this logs in first and passes
     * the login outcome to onLoginResult. A token granting public_profile and email goes straight
     * to the me request.
     */
    fun fetchProfile(): LiveData<Pair<SocialProfile?, Exception?>> =
            AccessToken.getCurrentAccessToken()
                    ?.let { token ->
                        token.takeIf { it.permissions.containsAll(readPermissions) }
                                ?.let(::performMeRequest)
                    }
                    ?: Transformations.switchMap(login()) { onLoginResult(it) }

    /**
     * With no current token, this returns (null, null) right away and never tries to log in.
     */
    fun refreshToken2(): LiveData<Pair<FacebookToken?, Exception?>> =
            if (AccessToken.getCurrentAccessToken() == null)
                errorResult(null)
            else
                Transformations.switchMap(fetchRefreshedAccessToken()) { onRefreshResult(it) }

    fun logOut() {
        loginManager.logOut()
    }

    /**
     * Returns whether the callback manager consumed the result. Without this call the LiveData
     * from login never gets a value.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Copies the token string, user id and expiry into the app's token model.
     */
    private fun onProcessTokenSuccess(token: AccessToken): LiveData<Pair<FacebookToken?, Exception?>> =
            valueResult(FacebookToken(token.token, token.userId, token.expires))

    private fun onRefreshResult(k: Pair<AccessToken?, Exception?>): LiveData<Pair<FacebookToken?, Exception?>> =
            processTokenResult(k)

    /**
     * An error is passed on and a cancel gives (null, null). A new token still missing a
     * permission gives MissingPermissionsException rather than a second login.
     */
    private fun onLoginResult(k: Pair<AccessToken?, Exception?>): LiveData<Pair<SocialProfile?, Exception?>> =
            handleTokenResult(
                    k,
                    ::performMeRequest,
                    ::onMissingPermissions
            )

    // An error wins; a missing token yields an empty result; a token without the read permissions
    // goes to the fallback.
    private fun <T> handleTokenResult(
            k: Pair<AccessToken?, Exception?>,
            l: (AccessToken) -> LiveData<Pair<T?, Exception?>>,
            a: () -> LiveData<Pair<T?, Exception?>>
    ): LiveData<Pair<T?, Exception?>> =
            k.second
                    ?.let {
                        errorResult<T>(it)
                    }
                    ?: k.first
                            ?.let { token ->
                                if (token.permissions.containsAll(readPermissions)) l(token) else a()
                            }
                    ?: errorResult<T>(null)

    /**
     * A refreshed token without the permissions triggers a login. switchToLogin handles that
     * login's outcome and errors instead of retrying, so a refresh logs in at most once.
     */
    private fun processTokenResult(k: Pair<AccessToken?, Exception?>): LiveData<Pair<FacebookToken?, Exception?>> =
            handleTokenResult(
                    k,
                    ::onProcessTokenSuccess
            ) { Transformations.switchMap(login()) { switchToLogin(it) } }

    private fun switchToLogin(k1: Pair<AccessToken?, Exception?>): LiveData<Pair<FacebookToken?, Exception?>> =
            handleTokenResult(
                    k1,
                    ::onProcessTokenSuccess,
                    ::onMissingPermissions
            )

    /**
     * The callback is registered on the shared login manager. Each outcome sets the value and then
     * unregisters, so a later login's result does not reach this LiveData. A cancel is reported as
     * (null, null).
     */
    private fun login(): LiveData<Pair<AccessToken?, Exception?>> =
            MutableLiveData<Pair<AccessToken?, Exception?>>().also { liveData ->
                fragmentRef.get()
                        ?.let { fragment ->
                            loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                                override fun onError(error: FacebookException) {
                                    val result = Pair<AccessToken?, Exception?>(
                                            null,
                                            error
                                    )
                                    liveData.setValue(result)
                                    loginManager.unregisterCallback(callbackManager)
                                }

                                override fun onSuccess(result: LoginResult) {
                                    val r = Pair<AccessToken?, Exception?>(
                                            result.accessToken,
                                            null
                                    )
                                    liveData.setValue(r)
                                    loginManager.unregisterCallback(callbackManager)
                                }

                                override fun onCancel() {
                                    val r = Pair<AccessToken?, Exception?>(
                                            null,
                                            null
                                    )
                                    liveData.setValue(r)
                                    loginManager.unregisterCallback(callbackManager)
                                }
                            })
                            // Opens the login flow from the fragment, and the outcome comes back
                            // through onActivityResult.
                            loginManager.logInWithReadPermissions(fragment, readPermissions)
                        } ?: liveData.setValue(
                            Pair(
                                null,
                                null
                            )
                        )
            }

    /**
     * Success gives (token, null), where the token may itself be null and so ends as an empty
     * result. Failure gives (null, exception).
     */
    private fun fetchRefreshedAccessToken(): LiveData<Pair<AccessToken?, Exception?>> =
            MutableLiveData<Pair<AccessToken?, Exception?>>().also { liveData ->
                AccessToken.refreshCurrentAccessTokenAsync(object : AccessToken.AccessTokenRefreshCallback {
                    // The exception may be null, so a failed refresh can look the same as having
                    // no token.
                    override fun OnTokenRefreshFailed(exception: FacebookException?) {
                        val `r` = Pair<AccessToken?, Exception?>(
                                null,
                                exception
                        )
                        liveData.setValue(`r`)
                    }

                    override fun OnTokenRefreshed(accessToken: AccessToken?) {
                        liveData.setValue(
                                Pair(
                                        accessToken,
                                        null
                                )
                        )
                    }
                })
            }

    /**
     * Used wherever a token exists but lacks a read permission, for both profile and token
     * results.
     */
    private fun <T> onMissingPermissions(): LiveData<Pair<T?, Exception?>> =
            errorResult(MissingPermissionsException())

    /**
     * A Graph error gives (null, its exception). Otherwise the JSON is parsed into
     * FacebookProfileEntity and mapped to SocialProfile, and any exception thrown while parsing or
     * mapping is caught and delivered as the error.
     */
    private fun performMeRequest(accessToken: AccessToken) =
            MutableLiveData<Pair<SocialProfile?, Exception?>>().also { liveData ->
                GraphRequest.newMeRequest(accessToken) { jsonObject, response ->
                    try {
                        response?.error
                                ?.let {
                                    val value = Pair(
                                            null,
                                            it.exception
                                    )
                                    liveData.setValue(value)

                                } ?: run {
                            val socialProfileEntity = gson.fromJson(
                                    jsonObject.toString(),
                                    FacebookProfileEntity::class.java
                            )

                            val model = socialProfileEntity.toSocialProfile()

                            liveData.setValue(
                                    Pair(
                                            model,
                                            null
                                    )
                            )
                        }
                    } catch (exception: Exception) {
                        val value = Pair(
                                null,
                                exception
                        )
                        liveData.setValue(value)
                    }
                }.also {
                    val bundle = Bundle().apply {
                        // Only these three fields are requested, so the parsed entity gets nothing
                        // beyond them.
                        putString("fields", "email,first_name,last_name")
                    }

                    it.parameters = bundle
                    it.executeAsync()
                }
            }

    private fun FacebookProfileEntity.toSocialProfile() =
            FacebookProfileMapper()
                    .transform(this)

    /**
     * The value is already set when returned, so an observer gets it on subscribing.
     */
    private fun <T> valueResult(t: T) =
            MutableLiveData<Pair<T?, Exception?>>()
                    .apply {
                        setValue(
                                Pair(
                                        t,
                                        null
                                )
                        )
                    }

    /**
     * Called with null, this makes the empty (null, null) result that callers get on cancel or
     * with no token.
     */
    private fun <T> errorResult(exception: Exception?) =
            MutableLiveData<Pair<T?, Exception?>>()
                    .apply {
                        setValue(
                                Pair(
                                        null,
                                        exception
                                )
                        )
                    }

        /**
         * Never thrown here. It is only delivered as the error value when a token lacks a read
         * permission.
         */
        class MissingPermissionsException: Exception()
}
