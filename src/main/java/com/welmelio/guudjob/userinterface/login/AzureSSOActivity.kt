/*
 * Signs the user in through the MSAL single-account client, exchanges the result for app session
 * tokens through AzureSsoViewModel, and hands them back to the launching activity. onCreate builds
 * the client asynchronously from a config file. Its creation callback starts an interactive
 * sign-in with the User.Read scope, and a successful sign-in starts a backend login whose LiveData
 * result is observed here. On success, the user id and tokens go into TokenStore and the screen
 * finishes with RESULT_OK and both tokens as extras. Failures are reported by toast or dialog, and
 * cancelling finishes without setting a result.
 */
package com.welmelio.guudjob.userinterface.login

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.guudjob.multioptica.R
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.data.repository.AzureUserNotRegistered
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.NoAccountForThatEmailException
import app.dto.AuthSession
import app.logging.AzureSsoConfig
import app.logging.CrashLogger
import logging.dismissLoading
import org.jetbrains.anko.longToast
import org.jetbrains.anko.toast
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import session.TokenStore
import app.text.ResourceIds
import viewmodel.AzureSsoViewModel
import viewmodel.AzureSsoViewModelFactory

class AzureSSOActivity : AppCompatActivity() {
  private val tokenStore = TokenStore()
  private val viewModel by lazy {
    ViewModelProviders.of(this, AzureSsoViewModelFactory()).get(AzureSsoViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_azure_sso)
    initMsal()
    // The container is shown at once while MSAL starts; it is hidden again only when the backend
    // login fails.
    setLoading(true)
  }

  private fun initMsal() =
    PublicClientApplication.createSingleAccountPublicClientApplication(
      this,
      AzureSsoConfig.getConfigFile(this),
      object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
        override fun onError(exception: MsalException?) {
          toast(R.string.popup_text_generic_error)
          // Without a client no sign-in can start, so the screen closes after the toast.
          exception?.let { CrashLogger.logError(AZURE, it) }
          finish()
        }

        override fun onCreated(application: ISingleAccountPublicClientApplication) {
          acquireToken(application)
        }
      }
    )

  private fun acquireToken(application: ISingleAccountPublicClientApplication?) {
    val scopes = arrayOf("User.Read")
    val authenticationCallback = object : AuthenticationCallback {
      override fun onSuccess(authenticationResult: IAuthenticationResult?) {
        // A result without an account is handled like an error and closes the screen.
        if (authenticationResult?.account != null) {
          // This application id logs in with the access token, the others with the account username
          if (Guudjob.appIdentifier() == "com.guudjob.cepsa") {
            viewModel.loginWithAccessToken(authenticationResult.accessToken)
          } else {
            viewModel.loginWithUsername(authenticationResult.account.username)
          }
          // Observing after the login has started still works because LiveData delivers its latest
          // value to a new observer; null emissions are skipped.
          viewModel.loginResult()!!.observe(this@AzureSSOActivity, Observer {
            if (it != null) handleLoginResult(it)
          })
        } else {
          toast(R.string.popup_text_generic_error)
          finish()
        }
      }

      override fun onError(exception: MsalException?) {
        exception?.let { CrashLogger.logError(AZURE, it) }
        // A missing exception message fills the dialog's placeholder with an empty string.
        showSignInError(exception?.message ?: "")
      }

      override fun onCancel() {
        finish()
      }
    }
    // Because of the ?. call, no sign-in starts when application is null, and the loading
    // container stays visible.
    application?.signIn(this, "", scopes, authenticationCallback)
  }

  private fun showSignInError(message: String) {
    dismissLoading(this)
    val materialDialog = MaterialDialog(this).apply {
      title(R.string.azure_auth_error_title)
      message(text = getString(R.string.azure_auth_error_message, message))
      positiveButton(R.string.accept)
    }
    materialDialog.onDismiss {
      finish()
    }
    materialDialog.show()
  }

  private fun handleLoginResult(result: Resource) {
    // Cookies are cleared for every login result, including Loading; API levels before Lollipop
    // only have the deprecated call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      CookieManager.getInstance().removeAllCookies(null)
    else
      @Suppress("DEPRECATION")
      CookieManager.getInstance().removeAllCookie()

    when (result) {
      is Success -> {
        (result.data as AuthSession).run {
          finishWithTokens(
            this.userId,
            this.accessToken,
            this.refreshToken
          )
        }
      }
      is Failure -> {
        finishWithError(result.error)
      }
      is Loading -> {
        setLoading(true)
      }
    }
  }

  private fun finishWithTokens(userId: String, accessToken: String,
                               refreshToken: String) {
    // The user id is only saved to the store, while both tokens are also returned as result
    // extras.
    tokenStore.save(userId, accessToken, refreshToken)
    setResult(
      Activity.RESULT_OK,
      Intent()
        .putExtra(EXTRA_ACCESS_TOKEN, accessToken)
        .putExtra(EXTRA_REFRESH_TOKEN, refreshToken)
    )
    finish()
  }

  private fun setLoading(loading: Boolean) {
    findViewById<FrameLayout>(ResourceIds.web_view_container).visibility =
      if (loading) View.VISIBLE else View.GONE
  }

  private fun finishWithError(exception: DataException) {
    setLoading(false)
    // Only the not-registered cases show a dialog that closes the screen on dismiss; network and
    // other errors show a long toast and leave the screen open with the container hidden.
    when (exception) {
      is ConnectionException ->
        longToast(R.string.popup_text_network_error)
      is AzureUserNotRegistered,
      is NoAccountForThatEmailException ->
        showNotRegisteredDialog()
      else -> longToast(R.string.popup_text_generic_error)
    }
    dismissLoading(this)
    // Every failure is logged, including the not-registered cases.
    CrashLogger.logError(AZURE, exception)
  }


  private fun showNotRegisteredDialog() {
    val dialog = MaterialDialog(this).apply {
      title(R.string.azure_user_not_registered)
      message(R.string.azure_user_not_registered_message)
      positiveButton(R.string.accept)
    }
    dialog.onDismiss {
      finish()
    }
    dialog.show()
  }

  companion object {
    private const val AZURE = "Azure"
    private const val EXTRA_ACCESS_TOKEN = "access_token"
    private const val EXTRA_REFRESH_TOKEN = "refresh_token"
    /**
     * Callers compare this code in onActivityResult to recognise the result of start.
     */
    const val REQUEST_AZURE = 1

    fun start(activity: Activity) {
      activity.startActivityForResult(
        Intent(activity, AzureSSOActivity::class.java),
        REQUEST_AZURE
      )
    }
  }

}
