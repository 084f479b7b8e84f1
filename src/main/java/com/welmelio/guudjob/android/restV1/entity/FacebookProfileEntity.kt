/*
 * Facebook profile fields: id, email, the full name and its two parts.
 */
package com.welmelio.guudjob.android.restV1.entity

data class FacebookProfileEntity(
    val id: String?,
    val email: String?,
    val name: String?,
    val firstName: String?,
    val lastName: String?
)
