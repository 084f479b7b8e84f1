/*
 * Builds an Idea model from an IdeaEntity, handing nested user, company, job, image, file and room
 * entities to their own mappers. Id, title, the three counts, the current vote, the creator type
 * and the creation time are mandatory and throw when null. Text bodies default to empty strings
 * and flags default to false.
 */
package app.mapper

import app.logging.DateParser
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.restV1.entity.IdeaEntity
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper
import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper
import com.welmelio.guudjob.android.restV1.mapper.JobMapper
import com.welmelio.guudjob.android.restV1.mapper.UserMapper

class IdeaMapper {
    companion object {
        /**
         * Arguments are positional, so their order must match the Idea constructor. Each nested
         * mapping runs only when its entity is present, and otherwise the Idea field is left null.
         * For example, an entity with null content and null commentsAllowed yields content "" and
         * commentsAllowed false, but a null currentUserVote throws.
         */
        fun toIdea(entity: IdeaEntity): Idea {
            return Idea(
                entity.id ?: throw Exception("missing id"),
                entity.title ?: throw Exception("missing title"),
                entity.content ?: "",
                entity.contentHtml ?: "",
                entity.commentsCount ?: throw Exception("missing comments count"),
                entity.positiveVotesCount ?: throw Exception("missing positiveVotesCount count"),
                entity.negativeVotesCount ?: throw Exception("missing negativeVotesCount count"),
                entity.currentUserVote ?: throw Exception("missing currentUserVote count"),
                entity.user?.let { UserMapper.transform(it) },
                entity.company?.let { CompanyMapper().transform(it) },
                entity.mainCompany?.let { CompanyMapper().transform(it) },
                entity.job?.let { JobMapper.transform(it) },
                entity.createdAt?.let { dateTime ->
                    DateParser.parse(dateTime)
                } ?: throw Exception("missing creratedAt"),
                entity.createdByUser ?: false,
                entity.image?.let { AvatarMapper.transform(it) },
                entity.externalVideoUrl,
                entity.documentUrl,
                entity.files?.let { BackendFileMapper.toBackendFiles(it) },
                entity.creatorType ?: throw Exception("missing creatorType"),
                entity.commentsAllowed ?: false,
                entity.votesAllowed ?: false,
                entity.videoUrl,
                entity.urlToShare,
                entity.room?.let { RoomMapper2.toRoom(it) },
            )
        }
    }
}
