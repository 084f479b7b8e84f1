/*
 * Builds BlockQuestion models from network entities, handing images to AvatarMapper and options to
 * BlockQuestionOptionMapper. The list form runs each entity through the single conversion, so any
 * invalid question makes the whole call throw.
 */
package app.mapper

import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionType
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper
import com.welmelio.guudjob.data.network.response.BlockQuestionEntity

class BlockQuestionMapper {
    /**
     * Arguments are positional and must follow the BlockQuestion constructor order. A type string
     * for which BlockQuestionType.fromString yields null throws, as does a null option list.
     * Multiple defaults to false, while image, minChoices and maxChoices may stay null.
     */
    fun toBlockQuestion(entity: BlockQuestionEntity): BlockQuestion {
        return BlockQuestion(
            entity.id ?: throw Exception("missing id"),
            BlockQuestionType.fromString(entity.questionType)
                ?: throw Exception("missing questionType"),
            entity.title ?: throw Exception("missing title"),
            entity.description ?: throw Exception("missing description"),
            entity.required ?: throw Exception("missing required"),
            entity.image?.let { AvatarMapper.transform(it) },
            entity.options?.let {
                BlockQuestionOptionMapper().toBlockQuestionOptions(it)
            } ?: throw Exception("missing options"),
            entity.multiple ?: false,
            entity.minChoices,
            entity.maxChoices

        )
    }
    fun toBlockQuestions(questions: List<BlockQuestionEntity>): List<BlockQuestion> {
        return questions.map {
            toBlockQuestion(it)
        }
    }
}
