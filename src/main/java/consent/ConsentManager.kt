/*
 * A single shared instance reads the session and three flags from PreferenceAdapter, resolving the
 * store again on every call rather than holding it, so each value is read at the time it is asked
 * for.
 */
package consent

import android.content.Context
import com.welmelio.guudjob.Guudjob
import preferences.PreferenceAdapter

/** The signed-in user as the screens see it: id, tokens, flags and the given consent. */
class ConsentManager private constructor() {

    /**
     * A null context falls back to the Guudjob instance, so every accessor here accepts null.
     */
    private fun store(context: Context?) = PreferenceAdapter.getInstance(context ?: Guudjob.getInstance())

    /**
     * Signed in means only that the access token is neither null nor empty; the user id and the
     * refresh token are not checked.
     */
    fun isLoggedIn(context: Context?): Boolean = !getUserToken(context).isNullOrEmpty()

    fun getUserId(context: Context?): String = store(context).getUserId().orEmpty()

    fun getUserToken(context: Context?): String? = store(context).getUserAccessToken()

    fun getRefreshToken(context: Context?): String = store(context).getRefreshToken().orEmpty()

    fun isPremium(context: Context?): Boolean = store(context).getFlag(PREMIUM)

    fun isReadOnly(context: Context?): Boolean = store(context).getFlag(READ_ONLY)

    fun hasConsent(context: Context?): Boolean = store(context).getFlag(CONSENT)

    fun updateConsent(context: Context?, consent: Boolean) = store(context).setFlag(CONSENT, consent)

    /**
     * Reads the same consent flag as hasConsent, so the two always agree.
     */
    fun getProfileConsent(context: Context?): Boolean = hasConsent(context)

    /**
     * The three keys below are the flag names passed to PreferenceAdapter's getFlag and setFlag.
     */
    companion object {
        private const val PREMIUM = "premium"
        private const val READ_ONLY = "read_only"
        private const val CONSENT = "consent"

        private val instance = ConsentManager()

        @JvmStatic
        fun getInstance(): ConsentManager = instance
    }
}
