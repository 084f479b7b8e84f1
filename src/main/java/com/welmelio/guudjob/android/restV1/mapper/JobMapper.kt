/*
 * Converts a job entity to a Job, and throws a plain Exception when its id or its name is missing.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Job
import com.welmelio.guudjob.android.restV1.entity.JobEntity

object JobMapper {
    fun transform(job: JobEntity): Job =
        Job(job.id ?: throw Exception("missing job id"), job.name ?: throw Exception("missing job name"))
}
