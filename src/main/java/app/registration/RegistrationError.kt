/*
 * Reasons registration data fails validation; the validator reports only one of them.
 */
package app.registration

enum class RegistrationError {
    MISSING_NAME,
    MISSING_SURNAME,
    INVALID_EMAIL_FORMAT,
    PASSWORD_TOO_SHORT,
    GDPR_NOT_ACCEPTED
}
