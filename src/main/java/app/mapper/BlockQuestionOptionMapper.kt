/*
 * Turns option entities into BlockQuestionOption models one by one. Id and content are required
 * and throw when null, while hasQuestionToShow falls back to false.
 */
package app.mapper

import com.welmelio.guudjob.android.models.BlockQuestionOption
import com.welmelio.guudjob.data.network.response.OptionEntity

class BlockQuestionOptionMapper {
    fun toBlockQuestionOptions(options: List<OptionEntity>): List<BlockQuestionOption> {
        return options.map {
            BlockQuestionOption(
                it.id ?: throw Exception("missing id"),
                it.content ?: throw Exception("missing content"),
                it.hasQuestionToShow ?: false
            )
        }
    }
}
