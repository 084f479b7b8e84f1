/*
 * Creates the comments view model bound to the idea id it was built with.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class IdeaCommentsViewModelFactory(private val ideaId: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return IdeaCommentsViewModel(ideaId) as T
    }

}
