/*
 * Unwraps the training from a response and delegates it to TrainingMapper, throwing when the
 * response carries no training.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.data.network.response.GetTrainingNetworkResponse

class TrainingResponseMapper {
    fun toTraining(response: GetTrainingNetworkResponse): Training {
        return TrainingMapper.toTraining(response.training ?: throw Exception("missing Training") )
    }
}
