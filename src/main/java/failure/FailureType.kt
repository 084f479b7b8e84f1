/*
 * A plain enum with no data; callers branch on the constant.
 */
package failure

/** Why a request failed, as the Retrofit-1 callbacks report it to presenters and view models. */
enum class FailureType {
    NETWORK,
    UNKNOWN,
    AUTHENTICATION,
    FORBIDDEN,
    BANNED,
    USER_NO_LONGER_EXISTS
}
