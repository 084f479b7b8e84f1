/*
 * Wraps the single nullable ProfileEntity of a one-profile response.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

data class GetProfileSingleInfoNetworkResponse(val profile: ProfileEntity?)
