/*
 * Subclassed by the open ratings, profiles, ranking and timeline bodies, which share this one
 * nullable field.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

/** Base of the paged bodies: their `pagination` node. */
open class PaginationResponse {
    val pagination: PaginationEntity? = null
}
