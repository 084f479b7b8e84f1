package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.dto.AuthSession
import app.dto.UserCredentials
import com.welmelio.guudjob.data.network.ApiDataSource
import resource.Resource
import resource.Success
import session.TokenStore

/**
 * The account store of the sign-in screens: logs in and registers through the API and keeps the
 * session the server returns, so ConsentManager sees the user as signed in.
 */
class ConsentStore(private val api: ApiDataSource = ApiDataSource(),
                   private val tokenStore: TokenStore = TokenStore()) {

    fun login(email: String, password: String): LiveData<Resource> =
        Transformations.map(api.login(email, password)) { result ->
            (result as? Success)?.data.let { it as? AuthSession }
                ?.let { tokenStore.save(it.userId, it.accessToken, it.refreshToken) }
            result
        }

    fun register(name: String, surname: String, email: String, password: String): LiveData<Resource> =
        Transformations.map(api.createUser(name, surname, email, password)) { result ->
            (result as? Success)?.data.let { it as? UserCredentials }
                ?.let { tokenStore.save(it.userId(), it.accessToken(), it.credentialsToken()) }
            result
        }

    /** Logs in with a Facebook profile's e-mail and id. */
    fun loginWithFacebook(email: String, facebookId: String): LiveData<Resource> =
        Transformations.map(api.loginWithFacebook(email, facebookId)) { result ->
            (result as? Success)?.data.let { it as? AuthSession }
                ?.let { tokenStore.save(it.userId, it.accessToken, it.refreshToken) }
            result
        }

    /** Creates the account of a Facebook profile that has none (no password). */
    fun registerWithFacebook(name: String, surname: String?, email: String, facebookId: String): LiveData<Resource> =
        Transformations.map(api.createUserWithFacebook(name, surname, email, facebookId, null)) { result ->
            (result as? Success)?.data.let { it as? UserCredentials }
                ?.let { tokenStore.save(it.userId(), it.accessToken(), it.credentialsToken()) }
            result
        }

    /** Records the user's acceptance of the data-protection terms on the server. */
    fun acceptGDPR(): LiveData<Resource> = api.acceptGDPR()
}
