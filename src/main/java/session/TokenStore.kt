/*
 * Persists a login's user id and both tokens through the shared PreferenceAdapter, using the
 * application instance as its context.
 */
package session

import com.welmelio.guudjob.Guudjob
import preferences.PreferenceAdapter

/** Keeps the tokens a login returns, in the store the Authorization header is read from. */
class TokenStore {
    fun save(userId: String, accessToken: String, refreshToken: String) =
        PreferenceAdapter.getInstance(Guudjob.getInstance()).saveSession(userId, accessToken, refreshToken)
}
