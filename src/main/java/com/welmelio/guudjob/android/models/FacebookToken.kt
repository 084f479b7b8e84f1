/*
 * A Facebook access token with its user id and expiry time.
 */
package com.welmelio.guudjob.android.models

data class FacebookToken(val token: String, val userId: String, val expires: java.util.Date)
