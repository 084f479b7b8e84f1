/*
 * Holds one profile's LiveData, requested from a new ProfileRepository when the view model is
 * constructed.
 */
package userdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.ProfileRepository
import resource.Resource

class ProfileViewModel(private val profileId: String) : ViewModel() {
    private val repository: ProfileRepository by lazy { ProfileRepository() }
    val data: LiveData<Resource> = repository.getProfile(profileId)
}
