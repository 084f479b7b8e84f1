/*
 * Wraps a sponsor entity's image, mapped through AvatarMapper, into a Sponsor model.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Sponsor
import com.welmelio.guudjob.android.restV1.entity.SponsorEntity

class SponsorMapper {

    fun transformToModel(sponsorEntity: SponsorEntity): Sponsor =
        Sponsor(AvatarMapper.transform(avatarEntity = sponsorEntity.image))
}
