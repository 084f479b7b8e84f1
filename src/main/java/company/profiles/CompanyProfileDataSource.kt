package company.profiles

import androidx.lifecycle.w_2

import app.logging.CrashLogger

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse

import s0.t_2

class CompanyProfileDataSource(
        private val companyId: String,
        private val filter: String?,
        private val pagingState: w_2<PagingState>,
        private val services: RestServices) :
        t_2<Int, ProfileItem>() {

    private val logTag = CompanyProfileDataSource::class.java.simpleName
    private val profileMapper = ProfileMapper()

    @Throws(Exception::class)
    private fun checkComplete(response: ProfilesResponse) {
        // Missing fields throw here so they reach the catch and yield an empty page instead of
        // failing later on the !! reads below.
        if (response.profiles == null) throw Exception("missing profiles")
        if (response.pagination == null) throw Exception("missing pagination")
    }

    /**
     * Both user and job must be non-null; one null profile throws inside onSuccess, and the catch
     * turns the whole page into an empty result.
     */
    private fun getProfileItem(p: Profile) = p.user!!.run {
        ProfileItem(id, name, fullName, thumbnailUrl, p.job!!.name, p.externalRating?.average)
    }

    // Loads the page following the key in params.
    override fun k(params: t_2.d_2<Int>, callback: t_2.a_2<Int, ProfileItem>) {
        services.getCompanyProfiles(companyId, filter, params.a, object : IProfilesInterface {
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                // Every non-success outcome gives an empty list and a null key; the credentials
                // passed here are not used.
                callback.a(listOf(), null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkComplete(response)
                    val profiles = profileMapper.transformList(response.profiles!!)
                    val nextPage = response.pagination!!.nextPage

                    // The page is delivered before the paging state is updated. A null nextPage
                    // marks the last page.
                    callback.a(profiles.map { getProfileItem(it) }, nextPage)

                    // The state is written only when it changes, so loading more pages sends no
                    // repeated update with the same value.
                    if (nextPage == null && pagingState.f() != PagingState.NO_MORE_PAGES) {
                        pagingState.o(PagingState.NO_MORE_PAGES)
                    }
                    if (nextPage != null && pagingState.f() != PagingState.MORE_PAGES) {
                        pagingState.o(PagingState.MORE_PAGES)
                    }
                } catch (e: Exception) {
                    CrashLogger.logError(logTag, e)
                    // Any parse or mapping error ends like the other failures: an empty list with
                    // a null key.
                    onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.a(listOf(), null)
            }

            override fun onAuthenticationFailure() {
                callback.a(listOf(), null)
            }

            override fun onForbiddenFailure() {
                callback.a(listOf(), null)
            }

            override fun onNetworkFailure() {
                callback.a(listOf(), null)
            }

            override fun onUserBanned() {
                callback.a(listOf(), null)
            }

            override fun onUserNoLongerExists() {
                callback.a(listOf(), null)
            }

        })
    }

    // Loads the page preceding the key in params.
    override fun m(params: t_2.d_2<Int>, callback: t_2.a_2<Int, ProfileItem>) {
        services.getCompanyProfiles(companyId, filter, params.a, object : IProfilesInterface {
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.a(listOf(), null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkComplete(response)
                    val profiles = profileMapper.transformList(response.profiles!!)

                    // Unlike the other loads, this one uses prevPage as the adjacent key and never
                    // touches pagingState.
                    callback.a(profiles.map { getProfileItem(it) }, response.pagination!!.prevPage)
                } catch (e: Exception) {
                    CrashLogger.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.a(listOf(), null)
            }

            override fun onAuthenticationFailure() {
                callback.a(listOf(), null)
            }

            override fun onForbiddenFailure() {
                callback.a(listOf(), null)
            }

            override fun onNetworkFailure() {
                callback.a(listOf(), null)
            }

            override fun onUserBanned() {
                callback.a(listOf(), null)
            }

            override fun onUserNoLongerExists() {
                callback.a(listOf(), null)
            }

        })
    }

    // Loads the first page.
    override fun o(params: t_2.c_2<Int>, callback: t_2.b_2<Int, ProfileItem>) {
        // Always asks for page 1; params is ignored.
        services.getCompanyProfiles(companyId, filter, 1, object : IProfilesInterface {
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.b(listOf(), null, null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkComplete(response)
                    val profiles = profileMapper.transformList(response.profiles!!)
                    val nextPage = response.pagination!!.nextPage

                    // The first load supplies keys in both directions, prevPage and nextPage, from
                    // one response.
                    callback.b(profiles.map { getProfileItem(it) }, response.pagination!!.prevPage, nextPage)

                    if (nextPage == null && pagingState.f() != PagingState.NO_MORE_PAGES) {
                        pagingState.o(PagingState.NO_MORE_PAGES)
                    }
                    if (nextPage != null && pagingState.f() != PagingState.MORE_PAGES) {
                        pagingState.o(PagingState.MORE_PAGES)
                    }
                } catch (e: Exception) {
                    CrashLogger.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                // The first-load failures give null for both keys, so there are no neighbouring
                // pages to request.
                callback.b(listOf(), null, null)
            }

            override fun onAuthenticationFailure() {
                callback.b(listOf(), null, null)
            }

            override fun onForbiddenFailure() {
                callback.b(listOf(), null, null)
            }

            override fun onNetworkFailure() {
                callback.b(listOf(), null, null)
            }

            override fun onUserBanned() {
                callback.b(listOf(), null, null)
            }

            override fun onUserNoLongerExists() {
                callback.b(listOf(), null, null)
            }

        })
    }

}
