/*
 * Builds CompanyProfilesViewModel with the company id, since it has no no-argument constructor.
 * The unchecked cast assumes only that class is requested.
 */
package company.profiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CompanyProfilesViewModelFactory(private val companyId: String) :
        ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>) =
            CompanyProfilesViewModel(companyId) as T
}
