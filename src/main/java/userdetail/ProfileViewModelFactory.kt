/*
 * Builds a ProfileViewModel for a fixed profile id and returns it for any requested class.
 */
package userdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileViewModelFactory(private val profileId: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ProfileViewModel(profileId) as T
    }
}
