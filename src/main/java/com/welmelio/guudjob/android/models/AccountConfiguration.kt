/*
 * Holds one flag: whether the account may be deleted.
 */
package com.welmelio.guudjob.android.models

data class AccountConfiguration(val canDeleteAccount: Boolean)
