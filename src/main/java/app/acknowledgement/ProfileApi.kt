package app.acknowledgement

import com.welmelio.guudjob.android.models.ProfileOption
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ProfileOptionEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileOptionsInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileOptionMapper

/** Profiles of a user, through the Retrofit-1 service. */
class ProfileApi {

    interface OptionsCallback : IRestInterface {
        fun onSuccess(options: List<ProfileOption>)
    }

    /** The profiles the signed-in user (userId) may act with; the server answers for the session's user. */
    fun getProfileOptions(userId: String, callback: OptionsCallback) {
        RestServices.getInstance().getProfileOptions(object : IProfileOptionsInterface, IRestInterface by callback {
            override fun onSuccess(options: List<ProfileOptionEntity>) = callback.onSuccess(ProfileOptionMapper().transform(options))
        })
    }
}
