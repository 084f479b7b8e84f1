/*
 * Converts an InternalRecognitionEntity into the InternalRecognition model through a companion
 * function, so callers need no instance. The profile, reason and user are handed to ProfileMapper,
 * InternalRecognitionReasonMapper and UserMapper. The id, profile, reason and user throw an
 * Exception when null, while the comment may be null.
 */
package app.mapper

import com.welmelio.guudjob.android.models.InternalRecognition
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.restV1.mapper.UserMapper

class InternalRecognitionMapper {
    companion object {
        fun toInternalRecognition(internalRecognition: InternalRecognitionEntity): InternalRecognition {
            val id = internalRecognition.id ?: throw Exception("missing id")

            // A new ProfileMapper is built on every call, unlike the companion-level mappers used
            // for the reason and user.
            val profileMapper = ProfileMapper()
            val profile = profileMapper.transformProfile(internalRecognition.profile ?: throw Exception("missing profile"))

            val comment = internalRecognition.comment
            val reason = InternalRecognitionReasonMapper.toReason(internalRecognition.reason ?: throw Exception("missing reason"))
            val user = UserMapper.transform(internalRecognition.user ?: throw Exception("missing user"))

            return InternalRecognition(id,
                                       profile,
                                       comment,
                                       reason,
                                       user)
        }
    }
}
