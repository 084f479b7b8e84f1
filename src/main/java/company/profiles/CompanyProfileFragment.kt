/*
 * Reuses the CompanySearchFragment screen to show a company's profiles, supplying a view model
 * tied to that company's id. Instances come from newInstance, so the company arrives through the
 * fragment arguments.
 */
package company.profiles

import androidx.lifecycle.ViewModelProviders

import com.welmelio.guudjob.android.models.Company

class CompanyProfileFragment : CompanySearchFragment() {

    override fun createViewModel(): CompanyProfilesViewModel {
        // company.id!! throws if the company has no id. The provider keeps the view model across
        // configuration changes.
        return ViewModelProviders.of(this, CompanyProfilesViewModelFactory(company.id!!))
                .get(CompanyProfilesViewModel::class.java)
    }

    companion object {
        fun newInstance(company: Company, hideToolbar: Boolean): CompanyProfileFragment {
            val fragment = CompanyProfileFragment()
            fragment.arguments = CompanySearchFragment.buildArgs(company, hideToolbar)
            return fragment
        }
    }

}
