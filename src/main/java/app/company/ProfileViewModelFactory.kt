/*
 * Builds a ChangeJobViewModel from the given profile and job ids whatever class is requested,
 * through an unchecked cast.
 */
package app.company

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import changejob.ChangeJobViewModel

class ProfileViewModelFactory(private val profileId: String, private val newJobId: String) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return ChangeJobViewModel(profileId, newJobId) as T
  }
}
