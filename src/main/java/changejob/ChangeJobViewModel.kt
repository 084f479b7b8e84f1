/*
 * Exposes the repository's change-job result for one profile and new job. The request is made on
 * first access of changeJobState and then reused.
 */
package changejob

import androidx.lifecycle.ViewModel
import app.data.ProfileRepository

class ChangeJobViewModel(profileId: String, newJobId: String) : ViewModel() {

    private val repository by lazy { ProfileRepository() }

    val changeJobState by lazy { repository.changeJob(profileId, newJobId) }

}
