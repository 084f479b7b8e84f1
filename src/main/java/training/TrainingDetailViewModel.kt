/*
 * Exposes the observed training for one id from a TrainingRepository; each refresh replaces
 * trainingSource with a new fetch result.
 */
package training

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import resource.Resource
import repository.TrainingRepository

class TrainingDetailViewModel(private val trainingId: String) : ViewModel() {

    private val repository by lazy { TrainingRepository() }
    val training = repository.observeTraining(trainingId)
    var trainingSource: MutableLiveData<Resource>? = null
        private set

    fun refreshTraining() {
        // Observers of an earlier trainingSource are not moved to the new one.
        trainingSource = repository.fetchTraining(trainingId)
    }
}
