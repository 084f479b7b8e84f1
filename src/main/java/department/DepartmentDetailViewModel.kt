/*
 * Loads one department's options as soon as the view model is built and exposes them as read-only
 * LiveData. The init block passes the id and a listener to RestServices. The listener either
 * publishes the result into optionsData or turns each failure callback into a DepartmentError on
 * errorEvent. Mail confirmation, banned users and authentication failures all map to
 * AUTHENTICATION_ERROR, so observers cannot tell them apart.
 */
package department

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent
import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.DepartmentDetailOptions
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentOptionsInterface

class DepartmentDetailViewModel(
        departmentId: String,
        private val services: RestServices = RestServices.getInstance()
) : ViewModel() {

    enum class DepartmentError {
        AUTHENTICATION_ERROR,
        FORBIDDEN_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        USER_NO_LONGER_EXISTS
    }

    val errorEvent = SingleLiveEvent<DepartmentError>()

    /**
     * Read-only view of optionsData; the getter runs on each access, so it can refer to
     * optionsData, which is declared further down.
     */
    val options: LiveData<DepartmentDetailOptions>
        get() = optionsData

    private val logTag = DepartmentDetailViewModel::class.java.simpleName

    private val optionsData = MutableLiveData<DepartmentDetailOptions>()

    private fun loadDepartmentOptions(departmentId: String) {
        services.getDepartmentOptionsById(departmentId, listener)
    }

    /**
     * Must stay above the init block: property initializers and init blocks run in textual order,
     * so moving init higher would pass an uninitialized listener.
     */
    private val listener = object : IDepartmentOptionsInterface {
        override fun onAuthenticationFailure() {
            errorEvent.value = DepartmentError.AUTHENTICATION_ERROR
        }

        override fun onForbiddenFailure() {
            errorEvent.value = DepartmentError.FORBIDDEN_ERROR
        }

        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            errorEvent.value = DepartmentError.AUTHENTICATION_ERROR
        }

        override fun onNetworkFailure() {
            errorEvent.value = DepartmentError.NETWORK_ERROR
        }

        override fun onSuccess(options: DepartmentDetailOptions) {
            // Any exception while publishing is logged and reported as UNKNOWN_ERROR instead of
            // propagating.
            try {
                optionsData.value = options
            } catch (e: Exception) {
                onUnknownFailure(e)
            }
        }

        override fun onUnknownFailure(exception: Exception?) {
            // A null exception is not logged but still yields UNKNOWN_ERROR.
            exception?.let { CrashLogger.logError(logTag, it) }
            errorEvent.value = DepartmentError.UNKNOWN_ERROR
        }

        override fun onUserBanned() {
            errorEvent.value = DepartmentError.AUTHENTICATION_ERROR
        }

        override fun onUserNoLongerExists() {
            errorEvent.value = DepartmentError.USER_NO_LONGER_EXISTS
        }
    }

    init {
        loadDepartmentOptions(departmentId)
    }
}
