/*
 * Checks registration data in a fixed order and returns the first rule that fails, or null when
 * every check passes.
 */
package app.registration

import android.util.Patterns

class RegistrationValidator(private val minPasswordLength: Int) {

    fun validate(data: RegistrationData): RegistrationError? {
        return when {
            data.name.isBlank() -> RegistrationError.MISSING_NAME
            data.surname.isBlank() -> RegistrationError.MISSING_SURNAME
            !Patterns.EMAIL_ADDRESS.matcher(data.email).matches() -> RegistrationError.INVALID_EMAIL_FORMAT
            // Length counts chars: with minPasswordLength 8, a 7-char password fails and an 8-char
            // one passes.
            data.password.length < minPasswordLength -> RegistrationError.PASSWORD_TOO_SHORT
            !data.GDPRAccepted -> RegistrationError.GDPR_NOT_ACCEPTED
            else -> null
        }
    }

}
