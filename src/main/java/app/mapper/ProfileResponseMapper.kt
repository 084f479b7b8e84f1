/*
 * Extracts the profile node from a single-profile response and converts it with a new
 * ProfileMapper, throwing RuntimeException when the node is null.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.response.GetProfileSingleInfoNetworkResponse

class ProfileResponseMapper {

    fun mapProfile(response: GetProfileSingleInfoNetworkResponse): Profile {
        val profileMapper = ProfileMapper()
        response.profile?.let {
            return profileMapper.transformProfile(it)
        }
        throw  RuntimeException("Missing profile node")
    }
}
