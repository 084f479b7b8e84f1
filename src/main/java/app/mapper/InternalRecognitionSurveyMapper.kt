/*
 * Maps an optional survey entity to a Survey whose blocks are reduced to Identifiable ids by
 * SurveyBlockMapper2.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity

class InternalRecognitionSurveyMapper {
    fun toSurvey(entity: InternalRecognitionSurveyEntity?): Survey? {
        // A null entity yields null rather than throwing, but a present entity must carry both an
        // id and blocks.
        return entity?.let { survey ->
            val id = survey.id ?: throw Exception("missing id")
            val blocks = survey.blocks?.let { SurveyBlockMapper2().toIdentifiables(it) }
                ?: throw Exception("missing blocks in survey")

            Survey(id, "", blocks)
        }
    }
}
