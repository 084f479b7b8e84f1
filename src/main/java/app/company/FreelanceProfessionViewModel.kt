/*
 * Edits a freelance profession against a saved original: originalInfo must be set before
 * editResult is first read, because the lazy initializer copies its fields into a loaded Resource.
 * The UI changes that copy, and saveProfession compares it with the original. When nothing differs
 * it reports success without a request; otherwise it sends only the changed fields. The nested
 * callback turns each server outcome into the next state of the same editResult.
 */
package app.company

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resource.Resource
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

class FreelanceProfessionViewModel : ViewModel() {
    /**
     * Reading editResult or calling saveProfession before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var originalInfo: FreelanceProfession

    /**
     * Builds a new FreelanceProfession from the original's fields, though location is the same
     * object reference as in originalInfo. The resource goes from loading straight to loaded, so
     * the first state observers see already holds data.
     */
    val editResult: MutableLiveData<Resource<FreelanceProfession>> by lazy {
        MutableLiveData<Resource<FreelanceProfession>>(
            Resource.Factory.loading<FreelanceProfession>().loadSuccess(
                FreelanceProfession(
                    originalInfo.description,
                    originalInfo.job,
                    originalInfo.location,
                    originalInfo.profileId
                )
            )
        )
    }

    /**
     * Created once and reused for every save, so each request reports back to this same view
     * model.
     */
    private val callback by lazy {
        FreelanceProfessionCallback(this)
    }

    /**
     * Does nothing while editResult holds no value.
     */
    fun saveProfession() {
        // Only location id and description are compared; job is never sent.
        editResult.value?.let { resource ->
            if (resource.data?.location?.id == originalInfo.location?.id &&
                resource.data?.description == originalInfo.description
            ) {
                // Example: description "A" and location id 5 in both the edit and the original
                // give sendSuccess with no network call.
                editResult.value = resource.sendSuccess()
                return@let
            } else {
                // The state is set to sending before the request, so callback handlers build on
                // it. If only the description changed, latitude, longitude and rawAddress go as
                // null. A null profileId throws at the !!.
                editResult.value = resource.sending()
                // Only the fields that differ from the original are sent; unchanged ones go as null
                RestServices.getInstance().editFreelanceProfession(
                    resource.data?.profileId!!,
                    if (resource.data?.location?.id != originalInfo.location?.id) resource.data?.location?.latitude else null,
                    if (resource.data?.location?.id != originalInfo.location?.id) resource.data?.location?.longitude else null,
                    if (resource.data?.location?.id != originalInfo.location?.id) resource.data?.location?.rawAddress else null,
                    if (resource.data?.description != originalInfo.description) resource.data?.description else null,
                    callback
                )
            }
        }
    }

    /**
     * Maps each server outcome onto editResult. Mail confirmation and a banned user are reported
     * as authentication failures. An unknown failure is reported as a send failure. A user that
     * no longer exists assigns it.copy() back, which posts a new value to observers.
     */
    class FreelanceProfessionCallback(private val viewModel: FreelanceProfessionViewModel) :
        ISuccessInterface {
        /**
         * Each handler reads editResult at callback time and derives the next state from it.
         * Normally that is the sending state set by saveProfession; the let skips the update when
         * the value is null.
         */
        override fun onNeedToConfirmMail(
            userId: String, email: String, accessToken: String, refreshToken: String
        ) {
            viewModel.editResult.value?.let {
                viewModel.editResult.value = it.authenticationFailure()
            }
        }

        override fun onAuthenticationFailure() {
            viewModel.editResult.value?.let {
                viewModel.editResult.value = it.authenticationFailure()
            }
        }

        /**
         * The exception is not passed on; only the failure state changes.
         */
        override fun onUnknownFailure(e: java.lang.Exception?) {
            viewModel.editResult.value?.let {
                viewModel.editResult.value = it.sendFailure()
            }
        }

        override fun onForbiddenFailure() {
            viewModel.editResult.value =
                viewModel.editResult.value?.forbiddenFailure()
        }

        override fun onUserNoLongerExists() {
            viewModel.editResult.value?.let {
                viewModel.editResult.value = it.copy()
            }
        }

        /**
         * Connection failures get their own state, distinct from the generic send failure used for
         * unknown errors.
         */
        override fun onNetworkFailure() {
            viewModel.editResult.value?.let {
                viewModel.editResult.value = it.sendConnectionFailure()
            }
        }

        /**
         * Completes the sending state set before the request.
         */
        override fun onSuccess() {
            viewModel.editResult.value?.let {
                viewModel.editResult.value = it.sendSuccess()
            }
        }

        override fun onUserBanned() {
            viewModel.editResult.value?.let {
                viewModel.editResult.value = it.authenticationFailure()
            }
        }
    }
}
