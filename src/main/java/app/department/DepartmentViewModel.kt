/*
 * Loads one department and its detail configuration as soon as the model is built, maps the REST
 * entities into models and publishes them through LiveData. The init block calls loadDepartment,
 * and RestServices answers through the shared callback object. On success that callback writes the
 * department before the configuration. Each failure method writes an ErrorType to errors, and
 * mapping exceptions are routed into onUnknownFailure.
 */
package app.department

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent
import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.android.models.DepartmentDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.DepartmentDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentInterface
import com.welmelio.guudjob.android.restV1.mapper.DepartmentDetailConfigurationMapper
import com.welmelio.guudjob.android.restV1.mapper.DepartmentMapper

internal class DepartmentViewModel(
    departmentId: String,
    private val services: RestServices = RestServices.getInstance()
) : ViewModel() {
    /**
     * Errors use SingleLiveEvent rather than MutableLiveData, and the callbacks write through the
     * public errors getter, which returns this same object.
     */
    private val _errors = SingleLiveEvent<ErrorType>()
    val errors: SingleLiveEvent<ErrorType>
        get() = _errors

    private val logTag = DepartmentViewModel::class.java.simpleName

    private val _department = MutableLiveData<Department>()
    val department: LiveData<Department>
        get() = _department

    private val _configuration = MutableLiveData<DepartmentDetailConfiguration>()
    val configuration: LiveData<DepartmentDetailConfiguration>
        get() = _configuration

    /**
     * One callback serves every loadDepartment call, so its two mappers are created once and
     * reused for each response.
     */
    private val callback = object: IDepartmentInterface {
        private val departmentMapper = DepartmentMapper()
        private val configurationMapper = DepartmentDetailConfigurationMapper()

        override fun onAuthenticationFailure() {
            errors.value = ErrorType.AUTHENTICATION_ERROR
        }

        override fun onForbiddenFailure() {
            errors.value = ErrorType.FORBIDDEN_ERROR
        }

        // An unconfirmed mail is reported as an authentication error, and the supplied ids and
        // tokens are ignored.
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            errors.value = ErrorType.AUTHENTICATION_ERROR
        }

        override fun onNetworkFailure() {
            errors.value = ErrorType.NETWORK_ERROR
        }

        override fun onSuccess(
            department: DepartmentEntity,
            configuration: DepartmentDetailConfigurationEntity
        ) {
            // If the department maps but the configuration mapping throws, the department is
            // already published, the configuration keeps its previous value, and UNKNOWN_ERROR is
            // emitted.
            try {
                _department.value = departmentMapper.transform(department)
                _configuration.value = configurationMapper.transform(configuration)
            } catch (e: Exception) {
                onUnknownFailure(e)
            }
        }

        override fun onUnknownFailure(error: Exception?) {
            // A null error skips logging but still emits UNKNOWN_ERROR.
            if (error != null) {
                CrashLogger.logError(
                    logTag,
                    error
                )
            }
            errors.value = ErrorType.UNKNOWN_ERROR
        }

        // A banned user is also reported as AUTHENTICATION_ERROR, so observers cannot tell it
        // apart from a failed login.
        override fun onUserBanned() {
            errors.value = ErrorType.AUTHENTICATION_ERROR
        }

        override fun onUserNoLongerExists() {
            errors.value = ErrorType.USER_NO_LONGER_EXISTS
        }
    }

    /**
     * The request starts during construction; a later loadDepartment call with another id reuses
     * the same callback and overwrites both LiveData values.
     */
    init {
        loadDepartment(departmentId)
    }

    fun loadDepartment(departmentId: String) {
        services.getDepartmentById(departmentId, callback)
    }

    enum class ErrorType {
        AUTHENTICATION_ERROR,
        FORBIDDEN_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        USER_NO_LONGER_EXISTS
    }
}
