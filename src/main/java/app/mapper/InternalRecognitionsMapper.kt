/*
 * Turns a paginated recognitions network response into an InternalRecognitionsPaginated model,
 * failing with an exception when the recognition list, the pagination or its total count is null.
 */
package app.mapper

import com.welmelio.guudjob.android.models.InternalRecognitionsPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsNetworkResponse

class InternalRecognitionsMapper {
    fun mapInternalRecognitions(response: GetInternalRecognitionsNetworkResponse): InternalRecognitionsPaginated {
        // Each item is mapped by InternalRecognitionMapper and copied into an ArrayList; an empty
        // list is accepted.
        val recognitions = response.recognitions?.map { InternalRecognitionMapper.toInternalRecognition(it) }?.let { ArrayList(it) }
        ?: throw Exception("missing trainings list")
        val pagination = response.pagination?.run {
        Pagination(prevPage, nextPage, totalCount ?: throw Exception("missing total in pagination"))
        }?: throw Exception("missing trainings list")
        return InternalRecognitionsPaginated(recognitions, pagination)
    }
}
