package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.*

data class TimelineResponse(
    val timelineItems: List<TimelineItemEntity>?
) : PaginationResponse()
