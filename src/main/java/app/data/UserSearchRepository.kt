/*
 * Bridges the callback-based user search to LiveData: the result starts as Loading and later
 * receives one Success or Failure.
 */
package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callbacks.ErrorCallback
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.UserSearchResultEntity
import com.welmelio.guudjob.android.restV1.interfaces.IUserSearchCallback
import com.welmelio.guudjob.android.restV1.mapper.UserSearchResultMapper
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import failure.FailureType
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success

/** People whose name matches a text; at most maxUsers of them when it is given. */
class UserSearchRepository(private val services: RestServices = RestServices.getInstance()) {

    fun search(query: String?, maxUsers: Int?): LiveData<Resource> {
        val result = MutableLiveData<Resource>(Loading())
        // A network failure becomes ConnectionException; any other FailureType is wrapped in
        // UnknownDataException carrying the type's name.
        val onError = { type: FailureType ->
            result.postValue(Failure(if (type == FailureType.NETWORK) ConnectionException() else UnknownDataException(Exception(type.name))))
        }
        // Only the query text is varied; the other search arguments are fixed to null, null and
        // false.
        services.searchUsersByText(query, null, null, false, object : ErrorCallback(onError), IUserSearchCallback {
            override fun onSuccess(results: MutableList<UserSearchResultEntity>) {
                val users = UserSearchResultMapper().transform(results, null)
                // maxUsers 5 on 12 results posts 5 users; a null maxUsers keeps them all.
                result.postValue(Success(if (maxUsers == null) users else users.take(maxUsers)))
            }
        })
        return result
    }
}
