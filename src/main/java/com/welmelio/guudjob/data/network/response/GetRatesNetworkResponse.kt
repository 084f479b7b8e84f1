/*
 * Pairs a nullable list of rating entities with nullable pagination data, so callers must
 * null-check both fields before use.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.PaginationEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity
import java.util.ArrayList

data class GetRatesNetworkResponse(
    val rates: ArrayList<RegularRatingEntity>?,
    val pagination: PaginationEntity?
)
