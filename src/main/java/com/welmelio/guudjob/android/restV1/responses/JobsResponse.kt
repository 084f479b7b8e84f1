/*
 * Body listing job entities; the list itself may be null.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.JobEntity

data class JobsResponse(
    val jobs: List<JobEntity>?
)
