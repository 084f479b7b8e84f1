/*
 * Wraps one nullable flag inside a nullable configuration, so a reader checks both levels.
 */
package com.welmelio.guudjob.data.network.response

/** Body of GET v1/users/me/account_configuration. */
data class GetAccountConfigurationNetworkResponse(val accountConfiguration: AccountConfigurationEntity?) {
    data class AccountConfigurationEntity(val canDeleteAccount: Boolean?)
}
