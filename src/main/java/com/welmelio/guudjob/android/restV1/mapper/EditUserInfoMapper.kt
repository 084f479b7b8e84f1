/*
 * Builds the EditUserInfo model from its entity, pulling most fields from the nested profile and
 * mapping job, company and address with their own mappers.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.restV1.entity.EditUserInfoEntity

class EditUserInfoMapper {

    private val companyMapper: CompanyMapper by lazy {
        CompanyMapper()
    }

    fun transform(info: EditUserInfoEntity): EditUserInfo {
        // Only the name is required. If the profile is null, every profile-derived field is null.
        // Of the avatar, only its big URL is kept, and missing flags default to false.
        return EditUserInfo(
            info.name ?: throw Exception("missing name"),
            info.surname,
            info.avatar?.let { AvatarMapper.transform(it) }?.bigUrl,
            info.phone,
            info.profile?.id,
            info.profile?.job?.let { JobMapper.transform(it) },
            info.profile?.company?.let { companyMapper.transform(it) },
            null,
            info.profile?.address?.let { AddressMapper.transformToModel(it) },
            info.profile?.description,
            info.has360Company ?: false,
            info.mainCompanyId,
            info.canEditProfile ?: false,
            info.canDeleteProfile ?: false
        )
    }
}
