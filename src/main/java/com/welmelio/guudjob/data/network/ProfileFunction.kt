/*
 * Adapts ProfileResponseMapper into a function from GetProfileSingleInfoNetworkResponse to
 * Profile, so the mapping can be passed around as a value.
 */
package com.welmelio.guudjob.data.network

import app.mapper.ProfileResponseMapper
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.data.network.response.GetProfileSingleInfoNetworkResponse

/**
 * Mapping function for the profile single info response.
 */
class ProfileFunction(private val mapper: ProfileResponseMapper)
  : (GetProfileSingleInfoNetworkResponse) -> Profile {

  override fun invoke(it: GetProfileSingleInfoNetworkResponse): Profile {
    return mapper.mapProfile(it)
  }
}
