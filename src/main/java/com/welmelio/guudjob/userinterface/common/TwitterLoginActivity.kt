/*
 * Runs the Twitter login, reports the outcome to the caller as an activity result, and then
 * finishes. If a session is already active, it reports success at once. Otherwise it starts
 * TwitterAuthClient, whose callback sets RESULT_OK on success, or on failure logs the error and
 * returns the last result code seen. onActivityResult records that code and forwards the result to
 * the auth client, which lets the callback run.
 */
package com.welmelio.guudjob.userinterface.common

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.logging.CrashLogger
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import org.jetbrains.anko.internals.AnkoInternals

class TwitterLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the login flow is already under way, so authorize is not called again,
        // and its result still comes back through onActivityResult.
        if (savedInstanceState != null) return

        if (twitterCore.sessionManager.activeSession != null) {
            onSuccess()
            return
        }

        authClient.authorize(
            this,
            object : Callback<TwitterSession>() {
                override fun success(result: Result<TwitterSession>) = onSuccess()
                override fun failure(exception: TwitterException) {
                    with(logger) {
                        logError(logTag, exception)
                    }
                    onCancel()
                }
            }
        )
    }

    // Result reported when the login fails; replaced by the result code of the auth flow
    private var resultCode = RESULT_FIRST_USER
    private val twitterCore by lazy { TwitterCore.getInstance() }
    private val authClient by lazy { TwitterAuthClient() }
    private val logger by lazy { CrashLogger }
    private val logTag by lazy { javaClass.simpleName }

    private fun onSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    private fun onCancel() {
        setResult(resultCode)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The code is stored before the result is forwarded, so it is already in place if the
        // failure callback runs from that call.
        this.resultCode = resultCode
        authClient.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        fun start(caller: Fragment, requestCode: Int) {
            caller.startActivityForResult(
                caller.context?.let {
                    AnkoInternals.createIntent(it, TwitterLoginActivity::class.java, emptyArray<Pair<String, Any?>>())
                },
                requestCode
            )
        }
    }
}
