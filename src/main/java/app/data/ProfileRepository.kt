/*
 * Each method forwards to ApiDataSource and returns its LiveData unchanged; nothing is cached or
 * kept here.
 */
package app.data

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.network.ApiDataSource
import resource.Resource

/** A profile: its details, a change of job, leaving its company. */
class ProfileRepository(private val api: ApiDataSource = ApiDataSource()) {

    fun getProfile(profileId: String): LiveData<Resource> = api.getProfileSingleInfo(profileId)

    fun changeJob(profileId: String, jobId: String): LiveData<Resource> = api.editProfileJob(profileId, jobId)

    fun leaveCompany(profileId: String): LiveData<Resource> = api.leaveCompany(profileId)
}
