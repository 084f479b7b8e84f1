package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.*

data class RatedRankingResponse(
    val items: List<RatedRankingItemEntity>?,
    val meta: RatedRankingMetaEntity?
) : PaginationResponse()
