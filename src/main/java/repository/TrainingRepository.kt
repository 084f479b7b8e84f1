/*
 * Passes training requests straight to ApiDataSource. The list answers through a callback, while a
 * single training and the viewed mark come back as LiveData.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback
import resource.Resource

/** Trainings: the paged list, one training, and marking it as viewed. */
class TrainingRepository(private val api: ApiDataSource = ApiDataSource()) {

    fun loadTrainings(page: Int, type: Int, callback: GetTrainingsCallback) = api.getTrainings(page, type, callback)

    fun observeTraining(trainingId: String): LiveData<Resource> = api.getTraining(trainingId)

    /**
     * Calls markTrainingAsViewed and returns its MutableLiveData.
     */
    fun fetchTraining(trainingId: String): MutableLiveData<Resource> = api.markTrainingAsViewed(trainingId)
}
