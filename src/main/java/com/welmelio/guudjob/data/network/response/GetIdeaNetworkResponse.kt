/*
 * Wraps the single nullable IdeaEntity of a one-idea response.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.IdeaEntity

data class GetIdeaNetworkResponse(val idea: IdeaEntity?)
