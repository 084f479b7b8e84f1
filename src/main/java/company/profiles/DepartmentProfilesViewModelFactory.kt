/*
 * Builds DepartmentProfilesViewModel with its two ids for ViewModelProviders and returns that type
 * whatever modelClass is requested.
 */
package company.profiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class DepartmentProfilesViewModelFactory(
        private val departmentId: String,
        private val subsectionId: String?
): ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DepartmentProfilesViewModel(departmentId, subsectionId) as T
    }
}
