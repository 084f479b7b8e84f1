/*
 * Receives one page of timeline items plus a nullable next page number.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.TimelineItemEntity

interface ITimelineInterface : IRestInterface {
    fun onSuccess(timelineItems: List<TimelineItemEntity>, nextPage: Int?)
}
