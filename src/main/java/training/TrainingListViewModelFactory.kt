/*
 * Creates a TrainingListViewModel for the given user id, whatever class is requested.
 */
package training

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TrainingListViewModelFactory(private val userId: Int) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T = TrainingListViewModel(userId) as T
}
