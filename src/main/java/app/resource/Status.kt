/*
 * States a Resource can report for loading, for sending, and for account-level failures.
 */
package app.resource

enum class Status {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILURE,
    LOAD_CONNECTION_FAILURE,

    SENDING,
    SEND_SUCCESS,
    SEND_FAILURE,
    SEND_CONNECTION_FAILURE,

    AUTHENTICATION_FAILURE,
    FORBIDDEN_FAILURE,
    USER_NO_LONGER_EXISTS_FAILURE
}
