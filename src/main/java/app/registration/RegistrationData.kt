package app.registration

/**
 * GDPRAccepted gates validation, and RegistrationViewModel sends the acceptance after registering.
 */
data class RegistrationData(
    val name: String,
    val surname: String,
    val email: String,
    val password: String,
    val GDPRAccepted: Boolean
)
