/*
 * Runs a user search, limited by maxUsers, for every new query value.
 */
package app.search2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import resource.Resource
import app.data.UserSearchRepository

class UserSearchViewModel(
    private val maxUsers: Int?,
) : ViewModel() {

    val query = MutableLiveData<String>()


    init {
        // Setting null up front triggers a first search with a null query once results is
        // observed.
        query.value = null
    }

    private val repository: UserSearchRepository by lazy { UserSearchRepository() }

    val results: LiveData<Resource> = Transformations.switchMap(query) { repository.search(it, maxUsers) }

}
