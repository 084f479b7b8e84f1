/*
 * Lets ViewModelProvider build an EmployeesToEvaluateViewModel with a survey id and user id, cast
 * to the requested type.
 */
package app.performance.evaluate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EmployeesToEvaluateViewModelFactory(private val performanceSurveyId: String, private val currentUserId: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EmployeesToEvaluateViewModel(performanceSurveyId, currentUserId) as T
    }
}
