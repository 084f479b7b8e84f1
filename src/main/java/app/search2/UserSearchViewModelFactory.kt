/*
 * Builds UserSearchViewModel with maxUsers and ignores modelClass, so it suits only that
 * ViewModel.
 */
package app.search2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UserSearchViewModelFactory(
    private val maxUsers: Int?,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UserSearchViewModel(maxUsers) as T
    }

}
