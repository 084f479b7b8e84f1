/*
 * Builds an Avatar from the entity's small, medium and big URLs, and turns each missing URL into
 * an empty string.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Avatar
import com.welmelio.guudjob.android.restV1.entity.AvatarEntity

object AvatarMapper {
    fun transform(avatarEntity: AvatarEntity): Avatar =
        Avatar(avatarEntity.urlSmall.orEmpty(), avatarEntity.urlMedium.orEmpty(), avatarEntity.urlBig.orEmpty())
}
