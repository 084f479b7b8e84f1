/*
 * Maps idea comments into IdeaComment models, either from the entity form or from a network
 * response wrapping one. The response form unwraps the entity and passes it to the entity form, so
 * both share the same checks.
 */
package app.mapper

import app.logging.DateParser
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.restV1.entity.IdeaCommentEntity
import com.welmelio.guudjob.android.restV1.mapper.UserMapper
import com.welmelio.guudjob.data.network.response.IdeaCommentNetworkResponse

class IdeaCommentMapper {
    companion object {
        /**
         * Id, createdAt and comment are required. CreatedAt is parsed by DateParser only when
         * present, and createdByUser defaults to false.
         */
        fun toIdeaComment(entity: IdeaCommentEntity): IdeaComment {
            return IdeaComment(
                entity.id ?: throw Exception("missing id"),
                entity.createdAt?.let { dateTime ->
                    DateParser.parse(dateTime)
                } ?: throw Exception("missing creratedAt"),
                entity.comment ?: throw Exception("missing comment"),
                UserMapper.transform(entity.user),
                entity.createdByUser ?: false
            )
        }

        /**
         * Throws when the response carries no ideaComment, and also when the wrapped entity fails
         * the checks in toIdeaComment.
         */
        fun toIdeaCommentFromNetwork(response: IdeaCommentNetworkResponse): IdeaComment {
            return response.ideaComment?.let {
                toIdeaComment(it)
            } ?: throw Exception("missing comment")
        }
    }
}
