/*
 * Pages a company's profiles from the REST service into ProfileItem rows for the paging library.
 * Each load method asks services.getCompanyProfiles for one page and hands its callback the mapped
 * rows plus the neighbouring page keys. Every failure path instead returns an empty list with null
 * keys, which stops paging in that direction. loadInitial and loadAfter also record in the
 * caller's pagingState LiveData whether another page exists. A response must pass checkComplete
 * before its lists are mapped.
 */
package company.profiles

import androidx.lifecycle.MutableLiveData

import app.logging.CrashLogger

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse

import androidx.paging.PageKeyedDataSource

/**
 * companyId and filter are sent unchanged with every request; pagingState belongs to the caller
 * and is only written here.
 */
class CompanyProfileDataSource(
        private val companyId: String,
        private val filter: String?,
        private val pagingState: MutableLiveData<PagingState>,
        private val services: RestServices) :
        PageKeyedDataSource<Int, ProfileItem>() {

    private val logTag = CompanyProfileDataSource::class.java.simpleName
    private val profileMapper = ProfileMapper()

    /**
     * Throws when profiles or pagination is null, so the later !! on those fields cannot fail;
     * callers catch the exception and answer as an unknown failure.
     */
    @Throws(Exception::class)
    private fun checkComplete(response: ProfilesResponse) {
        if (response.profiles == null) throw Exception("missing profiles")
        if (response.pagination == null) throw Exception("missing pagination")
    }

    /**
     * A profile with a null user or job throws here; because the mapping runs inside the onSuccess
     * try, that also ends as an empty page. The rating stays null when externalRating is absent.
     */
    private fun getProfileItem(p: Profile) = p.user!!.run {
        ProfileItem(id, name, fullName, thumbnailUrl, p.job!!.name, p.externalRating?.average)
    }

    // Loads the page following the key in params.
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {
        // params.key is used directly as the page number to fetch.
        services.getCompanyProfiles(companyId, filter, params.key, object : IProfilesInterface {
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                // An empty page with a null next key ends appending; every failure callback below
                // answers the same way.
                callback.onResult(listOf(), null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkComplete(response)
                    val profiles = profileMapper.transformList(response.profiles!!)
                    val nextPage = response.pagination!!.nextPage

                    // A null nextPage tells the paging library that this is the last page.
                    callback.onResult(profiles.map { getProfileItem(it) }, nextPage)

                    // Example: a reply with nextPage 3 sets MORE_PAGES, and the later reply for
                    // page 3 with nextPage null sets NO_MORE_PAGES. Comparing first keeps
                    // observers from being notified with an unchanged value. LiveData.setValue
                    // must run on the main thread.
                    if (nextPage == null && pagingState.value != PagingState.NO_MORE_PAGES) {
                        pagingState.value = PagingState.NO_MORE_PAGES
                    }
                    if (nextPage != null && pagingState.value != PagingState.MORE_PAGES) {
                        pagingState.value = PagingState.MORE_PAGES
                    }
                } catch (e: Exception) {
                    CrashLogger.logError(logTag, e)
                    // Validation or mapping errors are logged and then handled like any unknown
                    // failure.
                    onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onResult(listOf(), null)
            }

            override fun onAuthenticationFailure() {
                callback.onResult(listOf(), null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(listOf(), null)
            }

            override fun onNetworkFailure() {
                callback.onResult(listOf(), null)
            }

            override fun onUserBanned() {
                callback.onResult(listOf(), null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(listOf(), null)
            }

        })
    }

    // Loads the page preceding the key in params.
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {
        services.getCompanyProfiles(companyId, filter, params.key, object : IProfilesInterface {
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.onResult(listOf(), null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkComplete(response)
                    val profiles = profileMapper.transformList(response.profiles!!)

                    // prevPage becomes the key for the next backward load. pagingState is left
                    // untouched here, so only forward loads change it.
                    callback.onResult(profiles.map { getProfileItem(it) }, response.pagination!!.prevPage)
                } catch (e: Exception) {
                    CrashLogger.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onResult(listOf(), null)
            }

            override fun onAuthenticationFailure() {
                callback.onResult(listOf(), null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(listOf(), null)
            }

            override fun onNetworkFailure() {
                callback.onResult(listOf(), null)
            }

            override fun onUserBanned() {
                callback.onResult(listOf(), null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(listOf(), null)
            }

        })
    }

    // Loads the first page.
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ProfileItem>) {
        // The initial load always asks for page 1 and ignores any requested key or size in params.
        services.getCompanyProfiles(companyId, filter, 1, object : IProfilesInterface {
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                // On failure the list starts empty with both keys null, so no further pages are
                // requested in either direction.
                callback.onResult(listOf(), null, null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkComplete(response)
                    val profiles = profileMapper.transformList(response.profiles!!)
                    val nextPage = response.pagination!!.nextPage

                    // Both keys are passed so paging can later move backward or forward from the
                    // first page.
                    callback.onResult(profiles.map { getProfileItem(it) }, response.pagination!!.prevPage, nextPage)

                    if (nextPage == null && pagingState.value != PagingState.NO_MORE_PAGES) {
                        pagingState.value = PagingState.NO_MORE_PAGES
                    }
                    if (nextPage != null && pagingState.value != PagingState.MORE_PAGES) {
                        pagingState.value = PagingState.MORE_PAGES
                    }
                } catch (e: Exception) {
                    CrashLogger.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onResult(listOf(), null, null)
            }

            override fun onAuthenticationFailure() {
                callback.onResult(listOf(), null, null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(listOf(), null, null)
            }

            override fun onNetworkFailure() {
                callback.onResult(listOf(), null, null)
            }

            override fun onUserBanned() {
                callback.onResult(listOf(), null, null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(listOf(), null, null)
            }

        })
    }

}
