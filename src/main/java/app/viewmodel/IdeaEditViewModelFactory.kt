/*
 * Creates an idea edit view model with its default validator, whatever class is requested.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class IdeaEditViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return IdeaEditViewModel() as T
    }

}
