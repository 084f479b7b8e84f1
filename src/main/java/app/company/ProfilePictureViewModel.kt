/*
 * Uploads a profile picture whose path the caller stores as the data of pictureResult.
 * uploadPicture builds a multipart body from that path, moves the resource to sending, and sends
 * it through RestServices.updateUser. The nested callback turns each outcome into the matching
 * Resource state on the same LiveData. Observers therefore follow one holder from sending through
 * to the result.
 */
package app.company

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resource.Resource
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.EditUserInfoMultipartFactory

class ProfilePictureViewModel : ViewModel() {

    /**
     * data holds the path of the picture to upload; the initial value carries none.
     */
    val pictureResult: MutableLiveData<Resource<String>> =
        MutableLiveData<Resource<String>>(Resource.Factory.loading())

    /**
     * Created once and shared by every upload, so each response updates this view model's
     * pictureResult.
     */
    private val callback by lazy {
        PictureUpdateCallback(this)
    }

    /**
     * Without a path in data, nothing is sent and the state stays unchanged; with the initial
     * value, a call does nothing.
     */
    fun uploadPicture() {
        // The state becomes sending before the request, and the callback builds the final state
        // from it.
        pictureResult.value?.data?.let { path ->
            pictureResult.value = pictureResult.value?.sending()
            RestServices.getInstance().updateUser(
                EditUserInfoMultipartFactory.createForUpdatePicture(path),
                callback
            )
        }
    }

    /**
     * Mail confirmation and a banned user both map to authentication failure. A user that no
     * longer exists gets its own state. Unknown failure is a send failure.
     */
    class PictureUpdateCallback(private val viewModel: ProfilePictureViewModel) :
        ISuccessInterface {
        /**
         * Each handler derives the next state from the current value. If pictureResult holds null,
         * null is assigned again.
         */
        override fun onSuccess() {
            viewModel.pictureResult.value = viewModel.pictureResult.value?.sendSuccess()
        }

        override fun onNeedToConfirmMail(
            userId: String,
            email: String,
            accessToken: String,
            refreshToken: String
        ) {
            viewModel.pictureResult.value = viewModel.pictureResult.value?.authenticationFailure()
        }

        override fun onAuthenticationFailure() {
            viewModel.pictureResult.value = viewModel.pictureResult.value?.authenticationFailure()
        }

        /**
         * A connection failure gets its own state, kept apart from the generic send failure used
         * for unknown errors.
         */
        override fun onNetworkFailure() {
            viewModel.pictureResult.value = viewModel.pictureResult.value?.sendConnectionFailure()
        }

        /**
         * The exception is dropped; only the state records the failure.
         */
        override fun onUnknownFailure(e: Exception?) {
            viewModel.pictureResult.value = viewModel.pictureResult.value?.sendFailure()
        }

        override fun onUserNoLongerExists() {
            viewModel.pictureResult.value = viewModel.pictureResult.value?.userNoLongerExists()
        }

        override fun onUserBanned() {
            viewModel.pictureResult.value = viewModel.pictureResult.value?.authenticationFailure()
        }

        /**
         * Forbidden responses get a separate state rather than being counted as authentication
         * failures.
         */
        override fun onForbiddenFailure() {
            viewModel.pictureResult.value = viewModel.pictureResult.value?.forbiddenFailure()
        }
    }
}
