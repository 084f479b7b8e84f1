/*
 * Converts a get-account-configuration network response into an AccountConfiguration holding its
 * canDeleteAccount flag, throwing a plain Exception when either the configuration object or that
 * flag is null.
 */
package app.mapper

import com.welmelio.guudjob.android.models.AccountConfiguration
import com.welmelio.guudjob.data.network.response.GetAccountConfigurationNetworkResponse

class AccountConfigurationMapper {
    fun toAccountConfiguration(response: GetAccountConfigurationNetworkResponse): AccountConfiguration {
        val configuration = response.accountConfiguration?.let { accountConfiguration ->
            accountConfiguration.canDeleteAccount ?: throw Exception("missing can delete account field")
        } ?: throw Exception("missing account configuration field")

        return AccountConfiguration(configuration)
    }
}
