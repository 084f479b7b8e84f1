/*
 * User fields for the edit screen plus nullable permission flags. The main company is referenced
 * by id only, not nested.
 */
package com.welmelio.guudjob.android.restV1.entity

data class EditUserInfoEntity(
    val name: String?,
    val surname: String?,
    val avatar: AvatarEntity?,
    val phone: String?,
    val profile: ProfileEntity?,
    val has360Company: Boolean?,
    val mainCompanyId: String?,
    val canEditProfile: Boolean?,
    val canDeleteProfile: Boolean?
)
