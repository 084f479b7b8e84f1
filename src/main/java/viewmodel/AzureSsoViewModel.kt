/*
 * Each log-in call replaces the held LiveData with a new one from ApiDataSource. Observers must
 * therefore call loginResult again after starting an attempt; an observer of the earlier LiveData
 * sees nothing from the new one.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.data.network.ApiDataSource
import resource.Resource

/** Exchanges an Azure sign-in for the app's session: by access token or by the account's e-mail. */
class AzureSsoViewModel(private val api: ApiDataSource) : ViewModel() {

    private var result: LiveData<Resource>? = null

    /** Null until one of the log-in calls has been made. */
    fun loginResult(): LiveData<Resource>? = result

    fun loginWithAccessToken(token: String) {
        result = api.loginByAzureToken(token)
    }

    fun loginWithUsername(email: String) {
        result = api.loginByAzureEmail(email)
    }
}
