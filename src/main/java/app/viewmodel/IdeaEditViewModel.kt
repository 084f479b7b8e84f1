/*
 * Creates or updates an idea. Each call validates the title and attachments, marks status
 * InProgress, then sends a multipart request built from the arguments plus the current category
 * and attachments values. The REST layer reports back through the callbacks: onSuccess sets
 * Success and every failure kind sets Error. Set category and attachments before calling, since
 * they are read at call time.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.CreateIdeaMultipartFactory
import com.welmelio.guudjob.userinterface.ideas.Validator
import data.Repository
import resource.Resource

class IdeaEditViewModel(private val validator: Validator = Validator()) : ViewModel(), ISuccessInterface {

    enum class OperationState {
        Idle,
        InProgress,
        Success,
        Error
    }

    val category = MutableLiveData<String>()
    val attachments = MutableLiveData<String>()

    /**
     * Written only inside this class; outside code sees it through the read-only status.
     */
    private val _status = MutableLiveData<OperationState>()
    val status: LiveData<OperationState>
        get() = _status

    private val restServices: RestServices = RestServices.getInstance()
    private val repository: Repository by lazy { Repository() }

    /**
     * Initialised on construction, so the lazy repository is created at once rather than on first
     * use.
     */
    val results: LiveData<Resource> = repository.results()

    @Throws(Exception::class)
    fun createIdea(roomId: String, title: String, description: String) {

        // Runs before status changes, so if validation throws, status keeps its old value and no
        // request is sent.
        validator.validate(title, attachments.value)
        _status.value = OperationState.InProgress
        restServices.createIdea(CreateIdeaMultipartFactory.create(title, description, roomId, category.value, attachments.value), this)

    }

    @Throws(Exception::class)
    fun updateIdea(ideaId: String, title: String, description: String) {
        validator.validate(title, attachments.value)

        _status.value = OperationState.InProgress
        restServices.updateIdea(ideaId, CreateIdeaMultipartFactory.update(title, description, category.value, attachments.value), this)
    }

    override fun onAuthenticationFailure() {
        _status.value = OperationState.Error
    }

    override fun onForbiddenFailure() {
        _status.value = OperationState.Error
    }

    /**
     * A mail-confirmation request also counts as Error; the user id, email and tokens passed in
     * are not kept.
     */
    override fun onNeedToConfirmMail(
        userId: String,
        email: String,
        accessToken: String,
        refreshToken: String
    ) {
        _status.value = OperationState.Error
    }

    override fun onNetworkFailure() {
        _status.value = OperationState.Error
    }

    override fun onSuccess() {
        _status.value = OperationState.Success
    }

    override fun onUnknownFailure(e: Exception?) {
        _status.value = OperationState.Error
    }

    override fun onUserBanned() {
        _status.value = OperationState.Error
    }

    override fun onUserNoLongerExists() {
        _status.value = OperationState.Error
    }

}
