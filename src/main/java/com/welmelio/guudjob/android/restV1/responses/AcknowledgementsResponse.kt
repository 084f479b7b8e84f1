/*
 * Paginated response listing acknowledgements. The list itself is nullable, and the paging data
 * comes from PaginationResponse.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.AcknowledgementEntity

data class AcknowledgementsResponse(
        val internalRecognitions: List<AcknowledgementEntity>?
) : PaginationResponse()
