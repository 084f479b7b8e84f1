/*
 * Every sign-in call returns the API's LiveData mapped through keepingSession, which saves the
 * tokens of a successful answer in TokenStore before observers see it. Transformations.map runs
 * only while its result is observed, so the session is stored only if someone observes the
 * LiveData these methods return. acceptGDPR is passed through unmapped and stores nothing.
 */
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

    fun login(email: String, password: String): LiveData<Resource> = keepingSession(api.login(email, password))

    fun register(name: String, surname: String, email: String, password: String): LiveData<Resource> =
        keepingSession(api.createUser(name, surname, email, password))

    /** Logs in with a Facebook profile's e-mail and id. */
    fun loginWithFacebook(email: String, facebookId: String): LiveData<Resource> =
        keepingSession(api.loginWithFacebook(email, facebookId))

    /** Creates the account of a Facebook profile that has none (no password). */
    fun registerWithFacebook(name: String, surname: String?, email: String, facebookId: String): LiveData<Resource> =
        keepingSession(api.createUserWithFacebook(name, surname, email, facebookId, null))

    /** The answer of a log-in (AuthSession) or a registration (UserCredentials), its session stored first. */
    private fun keepingSession(answer: LiveData<Resource>): LiveData<Resource> =
        Transformations.map(answer) { result ->
            when (val data = (result as? Success)?.data) {
                is AuthSession -> tokenStore.save(data.userId, data.accessToken, data.refreshToken)
                is UserCredentials -> tokenStore.save(data.userId(), data.accessToken(), data.credentialsToken())
            }
            // The result goes on unchanged; loading and failure states store nothing, and success
            // data of any other type is ignored.
            result
        }

    /** Records the user's acceptance of the data-protection terms on the server. */
    fun acceptGDPR(): LiveData<Resource> = api.acceptGDPR()
}
