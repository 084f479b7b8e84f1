/*
 * Edits the user identified by userId. Reading resultLiveData starts the load through a
 * RequestController. Edits must go into the data held in resultLiveData, because submit validates
 * that object and uploads only its differences from originalInfo as a multipart. Each request
 * outcome is written back by transforming the current Resource, so handlers that use `value?.let`
 * do nothing while it is null. deleteProfile2 removes the profile and, on success, clears the
 * baseline and reloads. userId must be assigned before resultLiveData is first read.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import acknowledgement.RequestController
import app.logging.CrashLogger
import app.resource.Resource
import app.shortcuts.ShortcutsController
import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.EditUserInfoMultipartFactory
import app.reducer.RankingReducer

/**
 * Holds the user being edited. Changes are sent as a diff between the first loaded snapshot (or
 * the one loaded after a profile delete) and the current value.
 */
class EditUserInfoViewModel : ViewModel() {

    /**
     * The baseline that buildMultipartFactory diffs against. While it is null, the next successful
     * fetch fills it, and submit sends nothing.
     */
    private var originalInfo: EditUserInfo? = null

    // The user is loaded as soon as the LiveData is first accessed
    val resultLiveData: MutableLiveData<Resource<EditUserInfo>> by lazy {
        // The value is set to loading before fetchUser runs so the request handlers find a
        // non-null Resource to transform. This reads userId, so touching resultLiveData before
        // userId is assigned throws UninitializedPropertyAccessException.
        MutableLiveData<Resource<EditUserInfo>>().apply {
            value = Resource.loading()

            fetchUser(userId)
        }
    }

    lateinit var userId: String


    private val logTag by lazy { javaClass.simpleName }

    private val requestController: RequestController = RequestController()
    /**
     * Turns a failure type from the RequestController into the next Resource state via reduce,
     * based on the current resource.
     */
    private val failureMapper: RankingReducer<EditUserInfo> by lazy {
        RankingReducer<EditUserInfo>()
    }
    /**
     * Receives has360Company and mainCompanyId on every successful load, including reloads after
     * retry or delete.
     */
    private val companyHelper = ShortcutsController()

    /**
     * Maps the outcome of updateUser onto resultLiveData. A mail confirmation request and a ban
     * are both reported as authenticationFailure, not as separate states.
     */
    private val updateCallback: ISuccessInterface by lazy {
        object : ISuccessInterface {

            override fun onAuthenticationFailure() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.authenticationFailure()
                }
            }

            override fun onForbiddenFailure() {
                resultLiveData.value = resultLiveData.value?.forbiddenFailure()
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                resultLiveData.value?.let {
                    resultLiveData.value = it.authenticationFailure()
                }
            }

            override fun onNetworkFailure() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.sendConnectionFailure()
                }
            }

            override fun onSuccess() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.sendSuccess()
                }
            }

            override fun onUnknownFailure(exception: Exception?) {
                resultLiveData.value?.let {
                    resultLiveData.value = it.sendFailure()
                }
            }

            override fun onUserBanned() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.authenticationFailure()
                }
            }

            override fun onUserNoLongerExists() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.userNoLongerExists()
                }
            }
        }
    }

    /**
     * Unlike updateCallback, an unknown failure here becomes loadFailure rather than sendFailure,
     * and success triggers a reload instead of sendSuccess.
     */
    private val deleteCallback: ISuccessInterface by lazy {
        object : ISuccessInterface {
            override fun onAuthenticationFailure() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.authenticationFailure()
                }
            }

            override fun onForbiddenFailure() {
                resultLiveData.value = resultLiveData.value?.forbiddenFailure()
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                resultLiveData.value?.let {
                    resultLiveData.value = it.authenticationFailure()
                }
            }

            override fun onNetworkFailure() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.sendConnectionFailure()
                }
            }

            /**
             * A successful delete reloads the user instead of reporting success, so the screen
             * shows the refreshed data, which also becomes the snapshot later diffs compare with.
             */
            override fun onSuccess() {
                originalInfo = null
                fetchUser(userId)
            }

            override fun onUnknownFailure(exception: Exception?) {
                resultLiveData.value?.let {
                    resultLiveData.value = it.loadFailure()
                }
            }

            override fun onUserBanned() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.authenticationFailure()
                }
            }

            override fun onUserNoLongerExists() {
                resultLiveData.value?.let {
                    resultLiveData.value = it.userNoLongerExists()
                }
            }
        }
    }

    private fun fetchUser(userId: String) {
        // The handlers are registered again on the shared requestController each time before
        // fetch, so a load started by retry or after a delete reports through the same path as the
        // first one.
        requestController.onSuccess { data: EditUserInfo ->

            companyHelper.update(data.has360Company, data.mainCompanyId)

            // Only the first successful load, or the first after a delete, becomes the baseline.
            // Refetches after retry keep the earlier snapshot.
            if (originalInfo == null) {
                originalInfo = data
            }

            resultLiveData.value?.let { resource ->
                resultLiveData.value = resource.loadSuccess(data)
            }
        }

        requestController.onFailure { failureType ->
            resultLiveData.value?.let { resource ->
                resultLiveData.value = failureMapper.reduce(resource, failureType)
            }
        }

        requestController.fetch(userId)
    }

    private fun validatePicture() {
        // `let` is used without `?.`, so null data or a null picture reaches isNullOrBlank and
        // also throws.
        resultLiveData.value?.data?.picture.let {
            if (it.isNullOrBlank()) {
                throw MissingPictureException()
            }
        }
    }

    private fun buildMultipartFactory(): EditUserInfoMultipartFactory? {
        // Both checks log the error and return null, which makes submit end without any state
        // change or callback.
        if (originalInfo == null) {
            CrashLogger.logError(logTag, Exception("original data cannot be null"))
            return null
        }

        if (resultLiveData.value?.data == null) {
            CrashLogger.logError(logTag, Exception("updated data cannot be null"))
            return null
        }

        return EditUserInfoMultipartFactory(
            originalInfo!!,
            resultLiveData.value!!.data!!)
    }

    /**
     * Checks run in the order picture, name, phone, and the first failure throws. For example, a
     * blank name and a bad phone surface only MissingNameException.
     */
    private fun validateInput(skipPicture: Boolean) {
        if (!skipPicture) {
            validatePicture()
        }

        validateName()

        validatePhone()
    }

    private fun validateName() {
        resultLiveData.value?.data?.firstName.let {
            if (it.isNullOrBlank()) {
                throw MissingNameException()
            }
        }
    }

    private fun validatePhone() {
        resultLiveData.value?.data?.phone.let {
            // The phone is optional: null or blank passes, and only a non-blank value must match
            // Patterns.PHONE.
            if (!it.isNullOrBlank() && !Patterns.PHONE.matcher(it).matches()) {
                throw PhoneFormatException()
            }
        }
    }

    fun submit(skipPicture: Boolean) {
        // Validation exceptions leave submit before resultLiveData changes, so the caller must
        // catch them.
        validateInput(skipPicture)

        buildMultipartFactory()?.createMultipart()?.let {

            // A multipart with no parts means nothing differs from the baseline, so success is
            // reported without a network call.
            if (it.partCount == 0) {
                resultLiveData.value?.let { resource ->
                    resultLiveData.value = resource.sendSuccess()
                }
            } else {
                resultLiveData.value?.let { resource ->
                    resultLiveData.value = resource.sending()
                }
                RestServices.getInstance().updateUser(it, updateCallback)
            }
        }
    }

    fun deleteProfile2() {
        // Does nothing when there is no data or no profileId. Otherwise the state moves to sending
        // until deleteCallback replaces it.
        resultLiveData.value?.data?.profileId?.let {
            resultLiveData.value = resultLiveData.value?.sending()
            RestServices.getInstance().deleteProfile(it, deleteCallback)
        }
    }

    fun hasJobChanged(): Boolean {
        val original = originalInfo?.job?.id

        val updated = resultLiveData.value?.data?.job?.id

        // Null ids compare as equal. Before any load both sides are null and the result is false.
        // A job added where the baseline had none gives true.
        return original != updated
    }

    fun retry() {
        // Resets the state but keeps originalInfo, so later diffs still compare against the same
        // snapshot.
        resultLiveData.value = Resource.loading()
        fetchUser(userId)
    }

    /**
     * MissingPictureException, MissingNameException and PhoneFormatException are thrown only by
     * the validation steps and propagate out of submit.
     */
    class MissingPictureException : Exception()
    class MissingNameException : Exception()
    class PhoneFormatException : Exception()
}
