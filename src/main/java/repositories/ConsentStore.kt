/*
 * Looks up the user id behind a profile and reports it as LiveData that starts at Loading and ends
 * at Success or Failure.
 */
package repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IGetUserIdInterface
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success

/**
 * The side load of a performance survey: the user behind the evaluated profile, whose header the
 * answers summary shows (GET v1/profiles/{id}/get_user_id). Success carries the user id.
 */
class ConsentStore {

    fun load(profileId: String): LiveData<Resource> {
        val result = MutableLiveData<Resource>(Loading())
        RestServices.getInstance().getUserId(profileId, object : IGetUserIdInterface {
            // postValue lets these callbacks run on any thread.
            override fun onSuccess(userId: String) = result.postValue(Success(userId))
            // Only a network failure becomes ConnectionException; every other failure becomes
            // UnknownDataException.
            override fun onNetworkFailure() = result.postValue(Failure(ConnectionException()))
            override fun onUnknownFailure(ex: Exception?) = fail(ex)
            override fun onAuthenticationFailure() = fail(null)
            override fun onForbiddenFailure() = fail(null)
            override fun onUserBanned() = fail(null)
            override fun onUserNoLongerExists() = fail(null)
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = fail(null)

            // A failure without a cause gets one that names the profile. For example, a forbidden
            // reply for profile p1 posts an UnknownDataException wrapping
            // IllegalStateException("user id of p1").
            private fun fail(ex: Exception?) =
                result.postValue(Failure(UnknownDataException(ex ?: IllegalStateException("user id of $profileId"))))
        })
        // Returned before the reply arrives; each call makes a new request and a new LiveData.
        return result
    }
}
