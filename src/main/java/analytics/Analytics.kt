/*
 * Provides one process-wide tracker. All of its named methods funnel into track, which writes the
 * event name and its key=value properties as a single debug log line. Each method uses a fixed
 * event name. The header actions all share the event header_action and differ only in their action
 * property, so they are grouped by that property. Nothing is stored or sent anywhere else.
 */
package analytics

import android.util.Log

/**
 * The app's event tracker. Plain stand-in for the analytics service (no project key is known): each
 * event goes to the log under the tag "Analytics".
 */
class Analytics private constructor() {

    /**
     * The properties are joined with ", ". For example, track("contact", "kind" to "mail", "x" to
     * null) logs "contact kind=mail, x=null". With no properties the joined part is empty, and
     * trim removes the trailing space, leaving "profile_view".
     */
    fun track(event: String, vararg properties: Pair<String, Any?>) {
        Log.d(TAG, "$event ${properties.joinToString { "${it.first}=${it.second}" }}".trim())
    }

    /**
     * Only logs an identify event; no user id is kept afterwards.
     */
    fun setUserId(userId: String) = track("identify", "userId" to userId)

    fun trackRegistrationAttempt() = track("registration_attempt")

    fun trackRegistrationResult(success: Boolean) = track("registration_result", "success" to success)

    fun trackKindScreenShown() = track("kind_screen_shown")

    fun trackRaterSelected() = track("kind_rater_selected")

    fun trackKindSelected() = track("kind_rated_selected")

    fun trackEditProfileOpened() = track("edit_profile_opened")

    fun trackClosed() = track("kind_screen_closed")

    // rating creation (acknowledgement, open and regular ratings)
    fun trackEvent(category: String, action: String) = track(category, "action" to action)

    /**
     * Logs rated_user_name_shown.
     */
    fun trackScreenView() = track("rated_user_name_shown")

    fun logRatedUserNameSet() = track("rated_user_name_set")

    fun trackAckMoreClicked() = track("ack_more_clicked")

    fun trackCreateProfileShown() = track("create_profile_shown")

    fun trackCreateProfileClicked() = track("create_profile_clicked")

    fun trackRatingSuccess(withLocation: Boolean) = track("rating_success", "withLocation" to withLocation)

    /**
     * Only logs the flag as a property; no setting is changed.
     */
    fun setAutoCreate(autoCreate: Boolean) = track("company_rating_auto_create", "autoCreate" to autoCreate)

    // company, department and search screens
    fun logScreenView() = track("company_screen_view")

    fun trackOpen() = track("department_opened")

    /**
     * Only logs the event with the flag; it holds no loading state.
     */
    fun setLoading(loading: Boolean) = track("company_open_rating_tapped", "loading" to loading)

    fun trackCompanySearch() = track("company_search")

    fun logOpenPlaceRating() = track("place_open_rating_tapped")

    // user detail and header actions
    fun trackProfileView() = track("profile_view")

    fun trackEditProfile() = track("edit_profile")

    fun trackEditUser() = track("edit_user")

    fun trackShareProfile(label: String) = track("share_profile", "label" to label)

    fun trackShareProfileOpened() = track("share_profile_opened")

    fun trackProfileShared() = track("profile_shared")

    fun trackContact(kind: String) = track("contact", "kind" to kind)

    /**
     * All header actions share one event name, so readers of the log must filter on the action
     * value.
     */
    fun trackAcknowledgement() = track("header_action", "action" to "acknowledge")

    fun trackInternalRating() = track("header_action", "action" to "internal_rate")

    fun trackRegularRating() = track("header_action", "action" to "rate")

    fun trackAskForRatings() = track("header_action", "action" to "ask_for_ratings")

    fun trackInvite() = track("header_action", "action" to "invite")

    fun trackSurvey() = track("header_action", "action" to "survey")

    fun trackPerformance() = track("header_action", "action" to "performance")

    // user edit and professions
    fun logAddFreelance() = track("add_freelance_profession")

    fun logAddEmployee() = track("add_employee_profession")

    fun trackProfessionSaved() = track("profession_saved")

    companion object {
        private const val TAG = "Analytics"
        // Created eagerly, and the constructor is private, so this is the only instance.
        private val instance = Analytics()

        // Together with get below, this returns the same object; @JvmStatic lets Java callers
        // write Analytics.getInstance().
        @JvmStatic
        fun getInstance(): Analytics = instance

        @JvmStatic
        fun get(): Analytics = instance
    }
}
