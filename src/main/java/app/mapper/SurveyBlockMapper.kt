/*
 * Unwraps the block from a survey block response and builds a SurveyBlock, passing its questions
 * through BlockQuestionMapper.
 */
package app.mapper

import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse

class SurveyBlockMapper {
    fun toSurveyBlock(response: GetSurveyBlockNetworkResponse): SurveyBlock {
        val block = response.block ?: throw Exception("missing survey")
        // Id, name, description and questions are required, and only nextBlockId may be null. One
        // invalid question makes the whole block fail.
        return SurveyBlock(
            block.id ?: throw Exception("missing id"),
            block.name ?: throw Exception("missing name"),
            block.description ?: throw Exception("missing description"),
            nextBlockId = block.nextBlockId,
            questions = block.questions?.let {
                BlockQuestionMapper().toBlockQuestions(it).toList()
            } ?: throw Exception("missing blocks in survey")
        )
    }

}
