/*
 * Builds a SocialProfile from a Facebook profile entity, resolving a display name and deriving two
 * picture URLs from the profile id.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.extensions.isNotNullOrEmpty
import com.welmelio.guudjob.android.models.SocialProfile
import com.welmelio.guudjob.android.restV1.entity.FacebookProfileEntity

class FacebookProfileMapper {
    private fun getLargePicture(entity: FacebookProfileEntity) : String {
        return getPicture(entity, "large")
    }

    private fun getName(entity: FacebookProfileEntity): String {
        // Prefers a non-empty first name and falls back to name. If both are null or empty, the
        // profile cannot be mapped and this throws.
        return if (entity.firstName.isNotNullOrEmpty()) {
            entity.firstName!!
        } else if (entity.name.isNotNullOrEmpty()) {
            entity.name!!
        } else {
            throw Exception("neither first name nor name provided")
        }
    }

    private fun getPicture(entity: FacebookProfileEntity, size: String): String {
        // The picture is addressed by id on the Graph API, with the size passed through as the
        // type query value; the mapper only ever passes small or large.
        return "https://graph.facebook.com/${entity.id}/picture?type=$size"
    }


    private fun getSmallPicture(entity: FacebookProfileEntity) : String {
        return getPicture(entity, "small")
    }

    fun transform(profile: FacebookProfileEntity) : SocialProfile {
        return SocialProfile(
            profile.id,
            profile.email,
            getName(profile),
            profile.lastName,
            getSmallPicture(profile),
            getLargePicture(profile)
        )
    }
}
