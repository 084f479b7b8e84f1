/*
 * Pairs an SSO token string with a main company code as one value.
 */
package com.welmelio.guudjob.data.network.models

data class AzureSSO(val SsoToken: String,
                val mainCompanyCode:String)
