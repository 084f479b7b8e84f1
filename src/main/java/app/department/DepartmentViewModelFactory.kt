/*
 * Builds a DepartmentViewModel for a fixed department id; modelClass is ignored, so the result is
 * cast unchecked to T.
 */
package app.department

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class DepartmentViewModelFactory(private val departmentId: String) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T: ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DepartmentViewModel(departmentId) as T
    }
}
