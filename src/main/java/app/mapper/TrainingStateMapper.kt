/*
 * Converts an optional training state entity into a TrainingState from its code and test result,
 * returning null when the entity is null.
 */
package app.mapper

import com.welmelio.guudjob.android.models.TrainingState
import com.welmelio.guudjob.android.restV1.entity.TrainingStateEntity

class TrainingStateMapper(
) {
    companion object{


        fun mapTrainingState(trainingStateEntity: TrainingStateEntity?): TrainingState? {
            return trainingStateEntity?.run {
                TrainingState(code, testResult)
            }
        }
    }
}
