/*
 * Loads department profiles page by page for the Paging library, keyed by page number, and reports
 * through a shared LiveData whether more pages follow. Each load calls getDepartmentProfiles with
 * an anonymous IProfilesInterface. On success it validates the response, maps each Profile to a
 * ProfileItem and passes the list with its adjacent page key to the Paging callback. Every failure
 * callback, including an exception thrown while handling success, answers with an empty list and
 * null keys, which tells Paging there is nothing more in that direction. loadInitial and loadAfter
 * also write pagingState, but only when its value changes; loadBefore never touches it.
 */
package company.profiles

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse

/**
 * A null subsectionId requests the whole department, and subsectionId is forwarded to the service
 * as is. pagingState is supplied by the caller, so every source built for the same list writes the
 * same LiveData.
 */
internal class DepartmentProfilesDataSource(
        private val departmentId: String,
        private val subsectionId: String?,
        private val pagingState: MutableLiveData<PagingState>,
        private val services: RestServices
): PageKeyedDataSource<Int, ProfileItem>() {
    private val logTag = DepartmentProfilesDataSource::class.java.simpleName
    private val mapper = ProfileMapper()

    /**
     * Throws when either part is null, so the later !! on profiles and pagination cannot fail;
     * onSuccess catches the throw and ends the load as an empty page.
     */
    private fun validateResponse(response: ProfilesResponse) {
        if (response.profiles == null) {
            throw Exception("missing profiles")
        } else if (response.pagination == null) {
            throw Exception("missing pagination")
        }
    }
    /**
     * Throws if user or job is null, and because it only runs inside onSuccess, that ends the load
     * as an empty page through the catch. A missing externalRating just gives a null rating.
     */
    private fun Profile.toItem() =
        ProfileItem(
            id = user!!.id,
            name = user!!.name,
            fullName = user!!.fullName,
            thumbnailUrl = user!!.thumbnailUrl,
            job = job!!.name,
            rating = externalRating?.average
        )

    /**
     * Fetches the page named by params.key, which is the next key an earlier load returned.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {
        services.getDepartmentProfiles(departmentId, subsectionId, params.key, object : IProfilesInterface {
            override fun onAuthenticationFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
            ) {
                callback.onResult(emptyList(), null)
            }

            override fun onNetworkFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    validateResponse(response)
                    val profiles =  mapper.transformList(response.profiles!!)
                    val next = response.pagination!!.nextPage
                    callback.onResult(profiles.map { it.toItem() }, next)
                    // Writes only on a change, so observers are not notified again with the same
                    // value. For example, next = 3 with the state already MORE_PAGES writes
                    // nothing, while next = null during MORE_PAGES switches it to NO_MORE_PAGES.
                    if (next == null && pagingState.value != PagingState.NO_MORE_PAGES
                            || next != null && pagingState.value != PagingState.MORE_PAGES) {
                        pagingState.value = when (next) {
                            null -> PagingState.NO_MORE_PAGES
                            else -> PagingState.MORE_PAGES
                        }
                    }
                } catch (e: Exception) {
                    CrashLogger.logError(logTag, e)
                    // Routed into the same empty result as the other failures, so the Paging
                    // callback is still answered after a bad response.
                    this.onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                // An empty list with a null next key stops further appends for this list, and
                // pagingState is left as it was.
                callback.onResult(emptyList(), null)
            }

            override fun onUserBanned() {
                callback.onResult(emptyList(), null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(emptyList(), null)
            }
        })
    }

    /**
     * Sends the same request as loadAfter with params.key, but the response's prevPage becomes the
     * new key and pagingState is not updated.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {
        services.getDepartmentProfiles(departmentId, subsectionId, params.key, object : IProfilesInterface {
            override fun onAuthenticationFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.onResult(emptyList(), null)
            }

            override fun onNetworkFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    validateResponse(response)
                    callback.onResult(mapper.transformList(response.profiles!!).map { it.toItem() }, response.pagination!!.prevPage)
                } catch (e: Exception) {
                    CrashLogger.logError(logTag, e)
                    this.onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onResult(emptyList(), null)
            }

            override fun onUserBanned() {
                callback.onResult(emptyList(), null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(emptyList(), null)
            }
        })
    }

    /**
     * Always requests page 1 and never reads params. Both prevPage and nextPage from the response
     * become the list's initial keys.
     */
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ProfileItem>) {
        services.getDepartmentProfiles(departmentId, subsectionId, 1, object : IProfilesInterface {
            override fun onAuthenticationFailure() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.onResult(emptyList(), null, null)
            }

            override fun onNetworkFailure() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    validateResponse(response)
                    val profiles =  mapper.transformList(response.profiles!!)
                    val next = response.pagination!!.nextPage
                    callback.onResult(profiles.map { it.toItem() }, response.pagination!!.prevPage, next)
                    // Uses the same change-only update as loadAfter, so the first page already
                    // decides which state is announced.
                    if (next == null && pagingState.value != PagingState.NO_MORE_PAGES
                            || next != null && pagingState.value != PagingState.MORE_PAGES) {
                        pagingState.value = when (next) {
                            null -> PagingState.NO_MORE_PAGES
                            else -> PagingState.MORE_PAGES
                        }
                    }
                } catch (e: Exception) {
                    CrashLogger.logError(logTag, e)
                    this.onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                // An empty list with no previous and no next key leaves an empty list that never
                // loads more.
                callback.onResult(emptyList(), null, null)
            }

            override fun onUserBanned() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(emptyList(), null, null)
            }
        })
    }
}
