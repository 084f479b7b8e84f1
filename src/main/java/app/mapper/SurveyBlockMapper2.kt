/*
 * Reduces survey block entities to Identifiable objects that keep only each block's id, in input
 * order. A single block without an id makes the whole conversion throw.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.data.network.response.SurveyBlockEntity

class SurveyBlockMapper2 {
    fun toIdentifiables(blocks: List<SurveyBlockEntity>): List<Identifiable> {
        val result = ArrayList<Identifiable>(blocks.size)

        for (block in blocks) {
            val id = block.id ?: throw Exception("missing id")

            result.add(Identifiable(id))
        }

        return result
    }
}
