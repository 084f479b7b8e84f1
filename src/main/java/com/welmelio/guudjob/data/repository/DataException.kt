/*
 * Declares the failures that repository calls report: one abstract base and a subclass per case,
 * most with no message. A few carry what the screen needs to react, such as the unconfirmed
 * e-mail, the registration form URL or the server's reason.
 */
package com.welmelio.guudjob.data.repository

/** A request failure the screens can act on; DataErrorMapper builds it from the server's error code. */
abstract class DataException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

class ConnectionException : DataException("no connection")

/**
 * Keeps the original exception as cause and reuses its message, which may be null.
 */
class UnknownDataException(cause: Exception) : DataException(cause.message, cause)

class NoAccountForThatEmailException : DataException()

class NoAccountForThatSocialAccountException : DataException()

class WrongPasswordException : DataException()

class BannedUserException : DataException()

class UnconfirmedUserException(val email: String) : DataException()

class AccountAlreadyUsedByEmailException : DataException()

class AccountAlreadyUsedByFacebookException : DataException()

class AccountAlreadyUsedByGoogleException : DataException()

class PremiumCompanyRegistrationException(private val url: String) : DataException() {
    fun formUrl(): String = url
}

class SurveyAlreadyAnsweredException : DataException()

class PushSurveyAlreadyAnsweredException : DataException()

class AzureUserNotRegistered : DataException()

class NewPasswordRequiredException(val reason: String?) : DataException(reason)
