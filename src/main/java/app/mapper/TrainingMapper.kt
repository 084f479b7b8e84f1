/*
 * Maps a TrainingEntity to the Training model through a companion function. Only the id and name
 * are required, and a missing hasSurvey becomes false. The cover image, state and creation time go
 * through AvatarMapper, TrainingStateMapper and DateParser.
 */
package app.mapper

import app.logging.DateParser
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.android.restV1.entity.TrainingEntity
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper

class TrainingMapper {
    companion object {
        fun toTraining(training: TrainingEntity): Training {
            // coverImage and createdAt stay null when the entity field is null, because their
            // mappers run only inside let. The state is passed to TrainingStateMapper even when it
            // is null.
            return Training(id = training.id ?: throw Exception("missing id"),
                            name = training.name ?: throw Exception("missing name"),
                            trainingType = training.trainingType,
                            coverImage = training.coverImage?.let(AvatarMapper::transform),
                            videoUrl = training.videoUrl,
                            pdfUrl = training.pdfUrl,
                            content = training.content,
                            hasSurvey = training.hasSurvey ?: false,
                            profileId = training.profileId,
                            surveyId = training.surveyId,
                            surveyBlocks = training.surveyBlocks,
                            state = TrainingStateMapper.mapTrainingState(training.state),
                            createdAt = training.createdAt?.let(DateParser::parseDateTime))
        }
    }
}
