package analytics

import android.util.Log

/**
 * The app's event tracker. Plain stand-in for the analytics service (no project key is known): each
 * event goes to the log under the tag "Analytics".
 */
class Analytics private constructor() {

    private fun track(event: String, vararg properties: Pair<String, Any?>) {
        Log.d(TAG, "$event ${properties.joinToString { "${it.first}=${it.second}" }}".trim())
    }

    fun setUserId(userId: String) = track("identify", "userId" to userId)

    fun trackRegistrationAttempt() = track("registration_attempt")

    fun trackRegistrationResult(success: Boolean) = track("registration_result", "success" to success)

    fun trackKindScreenShown() = track("kind_screen_shown")

    fun trackRaterSelected() = track("kind_rater_selected")

    fun trackKindSelected() = track("kind_rated_selected")

    fun trackEditProfileOpened() = track("edit_profile_opened")

    fun trackClosed() = track("kind_screen_closed")

    companion object {
        private const val TAG = "Analytics"
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = instance

        @JvmStatic
        fun get(): Analytics = instance
    }
}
