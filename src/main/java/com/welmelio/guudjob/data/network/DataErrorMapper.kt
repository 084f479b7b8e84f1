/*
 * Turns the numeric error code in a ResponseWrapper into a matching DataException subtype. One
 * method switches on the code. Codes whose exception needs extra data take it from the same
 * response (email, user message URL, reason) and fall back to UnknownDataException when that data
 * is absent. A null code means no error and yields null.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByEmailException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByFacebookException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByGoogleException
import com.welmelio.guudjob.data.repository.AzureUserNotRegistered
import com.welmelio.guudjob.data.repository.BannedUserException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.NewPasswordRequiredException
import com.welmelio.guudjob.data.repository.NoAccountForThatEmailException
import com.welmelio.guudjob.data.repository.NoAccountForThatSocialAccountException
import com.welmelio.guudjob.data.repository.PremiumCompanyRegistrationException
import com.welmelio.guudjob.data.repository.PushSurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.SurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.UnconfirmedUserException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.welmelio.guudjob.data.repository.WrongPasswordException
import data.result.ResponseWrapper

class DataErrorMapper {

    /**
     * Returns null only when guudjobError is null, so callers can treat a null result as success;
     * every non-null code produces some exception.
     */
    fun toDataException(response: ResponseWrapper<*>): DataException? {
        val errorCode = response.guudjobError

        return when (errorCode) {
            1 -> NoAccountForThatEmailException()
            5 -> NoAccountForThatSocialAccountException()
            3 -> WrongPasswordException()
            4 -> BannedUserException()
            // Code 2 with an email gives UnconfirmedUserException carrying that email; without an
            // email it degrades to UnknownDataException instead of failing.
            2 -> {
                val email = response.email
                if (email != null) {
                    UnconfirmedUserException(email)
                } else {
                    UnknownDataException(Exception("missing email to confirm"))
                }
            }
            8 -> AccountAlreadyUsedByEmailException()
            12 -> AccountAlreadyUsedByGoogleException()
            11 -> AccountAlreadyUsedByFacebookException()
            19 -> {
                val userMessage = response.getUserMessage()
                if (userMessage != null) {
                    // The throw for a missing url is caught just below, so it ends up wrapped in
                    // UnknownDataException rather than escaping the mapper.
                    try {
                        val url = userMessage.url ?: throw Exception("missing url")
                        PremiumCompanyRegistrationException(url)
                    } catch (e: Exception) {
                        UnknownDataException(e)
                    }
                } else {
                    UnknownDataException(Exception("missing user message"))
                }
            }
            21 -> SurveyAlreadyAnsweredException()
            23 -> PushSurveyAlreadyAnsweredException()
            24 -> AzureUserNotRegistered()
            // Passes response.reason through without the presence check that codes 2 and 19 apply
            // to their extra data.
            26 -> NewPasswordRequiredException(response.reason)
            null -> null
            else -> UnknownDataException(Exception("unexpected error code: $errorCode"))
        }
    }
}
