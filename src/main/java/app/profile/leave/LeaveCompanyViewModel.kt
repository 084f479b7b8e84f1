/*
 * Holds the leave-company request for one profile and exposes its outcome as observable state.
 */
package app.profile.leave

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.ProfileRepository
import resource.Resource

internal class LeaveCompanyViewModel(profileId: String) : ViewModel() {

    private val repository: ProfileRepository by lazy { ProfileRepository() }

    /**
     * The state of the current view model.
     */
    val state: LiveData<Resource> by lazy {
        // Because the delegate is lazy, the repository call runs only on the first read of state.
        repository.leaveCompany(profileId) }
}
