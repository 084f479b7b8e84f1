/*
 * Shows the company search screen limited to one department, optionally narrowed to a subsection,
 * by passing ids from its arguments into a DepartmentProfilesViewModel. It should be created
 * through newInstance, because the lazy argument reads throw when departmentId is absent.
 */
package company.profiles

import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.android.models.Company

class DepartmentProfilesFragment: CompanySearchFragment() {
    /**
     * Lazy, so the Bundle is read only on first use, after newInstance has set it. A missing
     * departmentId throws, while subsectionId may be null.
     */
    private val departmentIdArg = lazy { arguments!!.getString("departmentId")!! }
    private val subsectionIdArg = lazy { arguments!!.getString("subsectionId") }

    private val departmentId get() = departmentIdArg.value
    private val subsectionId get() = subsectionIdArg.value

    override fun createViewModel(): DepartmentProfilesViewModel {
        return ViewModelProviders.of(this, DepartmentProfilesViewModelFactory(
                departmentId,
                subsectionId
        )).get(DepartmentProfilesViewModel::class.java)
    }

    companion object {
        fun newInstance(
                company: Company,
                departmentId: String,
                accessedFromDialog: Boolean,
                subsectionId: String?
        ): DepartmentProfilesFragment {
            return DepartmentProfilesFragment().apply {
                arguments = CompanySearchFragment.buildArgs(company, accessedFromDialog).apply {
                    putString("departmentId", departmentId)
                    putString("subsectionId", subsectionId)
                }
            }
        }
    }
}
