/*
 * Supplies view models built with a fixed profile id; create returns a LeaveCompanyViewModel for
 * any requested class through an unchecked cast.
 */
package app.profile.leave

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val profileId: String): ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = LeaveCompanyViewModel(profileId) as T
}
