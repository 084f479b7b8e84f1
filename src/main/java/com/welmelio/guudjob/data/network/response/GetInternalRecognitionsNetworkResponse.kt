/*
 * A page of internal recognition entities together with its pagination data, both nullable, shaped
 * like the ideas page response.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class GetInternalRecognitionsNetworkResponse(
    val recognitions: List<InternalRecognitionEntity>?,
    val pagination: PaginationEntity?
)
