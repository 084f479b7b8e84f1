/*
 * Maps a ReasonEntity to an InternalRecognitionReason, requiring an id, name and image and
 * converting the image with AvatarMapper. Arguments are checked in order, so a missing id is
 * reported before a missing name.
 */
package app.mapper

import com.welmelio.guudjob.android.models.InternalRecognitionReason
import com.welmelio.guudjob.android.restV1.entity.ReasonEntity
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper

class InternalRecognitionReasonMapper {
    companion object {
        fun toReason(reason: ReasonEntity): InternalRecognitionReason {
            return InternalRecognitionReason(reason.id ?: throw Exception("missing id"),
                                             reason.name ?: throw Exception("missing name"),
                                             AvatarMapper.transform(reason.image ?: throw Exception("missing image")))
        }
    }
}
