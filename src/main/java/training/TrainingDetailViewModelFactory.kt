/*
 * Creates a TrainingDetailViewModel, passing ideaId as its training id, whatever class is
 * requested.
 */
package training

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TrainingDetailViewModelFactory(private val ideaId: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T = TrainingDetailViewModel(ideaId) as T
}
