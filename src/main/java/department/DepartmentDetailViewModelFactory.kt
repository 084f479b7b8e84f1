/*
 * Builds a DepartmentDetailViewModel for a fixed department id, whatever class is requested.
 */
package department

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DepartmentDetailViewModelFactory(private val departmentId: String) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T = DepartmentDetailViewModel(departmentId) as T
}
