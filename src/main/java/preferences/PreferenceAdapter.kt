/*
 * Reads and writes the session tokens, the user id and boolean flags in one private preferences
 * file. Every setter commits with apply.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The one SharedPreferences store of the session (app token, user token, refresh token, user id)
 * and of the app flags. ConsentManager reads it, TokenStore and AuthorizationTokenUtils write it.
 */
class PreferenceAdapter private constructor(context: Context) {

    /**
     * Built from the application context, so an adapter never holds an Activity.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun getAppAccessToken(): String? = prefs.getString(APP_TOKEN, null)

    /**
     * apply updates the in-memory values at once and writes them to disk in the background.
     */
    fun setAppAccessToken(token: String) = prefs.edit().putString(APP_TOKEN, token).apply()

    fun clearAppAccessToken() = prefs.edit().remove(APP_TOKEN).apply()

    fun getUserAccessToken(): String? = prefs.getString(USER_TOKEN, null)

    fun setUserAccessToken(token: String) = prefs.edit().putString(USER_TOKEN, token).apply()

    fun clearUserAccessToken() = prefs.edit().remove(USER_TOKEN).apply()

    fun getRefreshToken(): String? = prefs.getString(REFRESH_TOKEN, null)

    fun getUserId(): String? = prefs.getString(USER_ID, null)

    /**
     * Uses one editor, so the user id, access token and refresh token are stored together. The app
     * token is left as it is.
     */
    fun saveSession(userId: String, accessToken: String, refreshToken: String) =
        prefs.edit().putString(USER_ID, userId).putString(USER_TOKEN, accessToken)
            .putString(REFRESH_TOKEN, refreshToken).apply()

    /**
     * A flag that was never set reads as false.
     */
    fun getFlag(name: String): Boolean = prefs.getBoolean(name, false)

    fun setFlag(name: String, value: Boolean) = prefs.edit().putBoolean(name, value).apply()

    /**
     * Flags share the file with the tokens and are told apart only by key name.
     */
    fun isGeofencesAlarmScheduled() = getFlag(GEOFENCES_ALARM)

    fun setGeofencesAlarmScheduled(scheduled: Boolean) = setFlag(GEOFENCES_ALARM, scheduled)

    fun setRescheduleNeeded(needed: Boolean) = setFlag(RESCHEDULE_NEEDED, needed)

    companion object {
        private const val FILE = "guudjob_session"
        private const val APP_TOKEN = "app_access_token"
        private const val USER_TOKEN = "user_access_token"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val USER_ID = "user_id"
        private const val GEOFENCES_ALARM = "geofences_alarm_scheduled"
        private const val RESCHEDULE_NEEDED = "reschedule_needed"

        /** SharedPreferences are cached by the platform, so an adapter is cheap to make. */
        @JvmStatic
        fun getInstance(context: Context): PreferenceAdapter = PreferenceAdapter(context)
    }
}
