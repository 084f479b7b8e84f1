package app.registration

/**
 * GDPRAccepted only gates validation. register never passes it to the store.
 */
data class RegistrationData(
    val name: String,
    val surname: String,
    val email: String,
    val password: String,
    val GDPRAccepted: Boolean
)
