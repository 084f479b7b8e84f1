/*
 * A page of idea entities with its pagination data; both fields may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.IdeaEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class GetIdeasNetworkResponse(val ideas: List<IdeaEntity>?, val pagination: PaginationEntity?)
