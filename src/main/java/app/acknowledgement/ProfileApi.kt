/*
 * Wraps two profile calls of the shared RestServices: the profiles the session user can act with,
 * and one profile with its optional detail configuration. Both caller callbacks extend
 * IRestInterface. Each request object delegates every failure method to the caller's callback and
 * only implements onSuccess, which maps entities into models.
 */
package app.acknowledgement

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.ProfileDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileDetailConfigurationMapper
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.models.ProfileOption
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ProfileOptionEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileOptionsInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileOptionMapper

/** Profiles of a user, through the Retrofit-1 service. */
class ProfileApi {

    /**
     * Callers receive REST failures through the inherited IRestInterface methods.
     */
    interface OptionsCallback : IRestInterface {
        fun onSuccess(options: List<ProfileOption>)
    }

    /** The profiles the signed-in user (userId) may act with; the server answers for the session's user. */
    fun getProfileOptions(userId: String, callback: OptionsCallback) {
        // The userId parameter is not passed to the service call.
        RestServices.getInstance().getProfileOptions(object : IProfileOptionsInterface, IRestInterface by callback {
            override fun onSuccess(options: List<ProfileOptionEntity>) = callback.onSuccess(ProfileOptionMapper().transform(options))
        })
    }

    interface Callback : IRestInterface {
        fun onProfileLoaded(profile: Profile, configuration: ProfileDetailConfiguration?)
    }

    /** A profile by its id or by the slug of its public link. */
    fun loadProfile(profileIdOrSlug: String, callback: Callback) = fetchProfile(profileIdOrSlug, callback)

    /** A profile with what the signed-in user may see of it. */
    fun fetchProfile(profileId: String, callback: Callback) {
        RestServices.getInstance().getProfile(profileId, object : IProfileInterface, IRestInterface by callback {
            override fun onSuccess(profile: ProfileEntity, configuration: ProfileDetailConfigurationEntity?) {
                // Only the profile is always mapped; a missing configuration reaches the callback
                // as null.
                callback.onProfileLoaded(ProfileMapper().transformProfile(profile), configuration?.let { ProfileDetailConfigurationMapper().transform(it) })
            }
        })
    }
}
