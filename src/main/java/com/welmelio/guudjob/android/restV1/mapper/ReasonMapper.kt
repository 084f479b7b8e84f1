/*
 * Builds acknowledgement reasons from REST entities: singly, where a missing id or name throws, or
 * as a list, where failing entries are logged and dropped.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.restV1.entity.ReasonEntity

class ReasonMapper {

    fun transform(reason: ReasonEntity): AcknowledgementReason {
        val reasonId = reason.id ?: throw Exception("missing id")
        val reasonName = reason.name ?: throw Exception("missing name")
        // No image means a null icon URL; otherwise the small URL of the mapped avatar is kept.
        val iconUrl = reason.image?.let { AvatarMapper.transform(it) }?.smallUrl

        return AcknowledgementReason(reasonId, reasonName, iconUrl)
    }

    fun transform(reasons: List<ReasonEntity>): List<AcknowledgementReason> =
        reasons.mapNotNull { entity ->
            try {
                transform(entity)
            } catch (ex: Exception) {
                CrashLogger.logError(javaClass.simpleName, ex)
                null
            }
        }
}
