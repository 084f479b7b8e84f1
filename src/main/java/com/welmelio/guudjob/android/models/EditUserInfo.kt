/*
 * The user's editable profile data together with flags that say whether editing and deleting the
 * profile are allowed.
 */
package com.welmelio.guudjob.android.models

data class EditUserInfo(
    val firstName: String,
    val surname: String?,
    val picture: String?,
    val phone: String?,
    val profileId: String?,
    val job: Job?,
    val company: Company?,
    val pictureFile: String?,
    val location: UserAddress?,
    val description: String?,
    val has360Company: Boolean,
    val mainCompanyId: String?,
    val canEditProfile: Boolean,
    val canDeleteProfile: Boolean
)
