/*
 * Builds a TrainingsPaginated model from a trainings list response, mapping each training through
 * TrainingMapper and copying the pagination fields.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.TrainingsPaginated
import com.welmelio.guudjob.data.network.response.GetTrainingsNetworkResponse

class TrainingsPaginatedMapper {
    fun toTrainingsPaginated(response: GetTrainingsNetworkResponse): TrainingsPaginated {
        // A missing trainings list, missing pagination or missing totalCount throws. PrevPage and
        // nextPage pass through and may be null, and the mapped list is copied into an ArrayList.
        return TrainingsPaginated(
            ArrayList(response.trainings?.map {
                TrainingMapper.toTraining(it)
            } ?: throw Exception("missing trainings list")) ,
            response.pagination?.let { pagination ->
                Pagination(pagination.prevPage, pagination.nextPage, pagination.totalCount ?: throw Exception("missing total in pagination") )
            } ?: throw Exception("missing trainings list")
        )
    }
}
