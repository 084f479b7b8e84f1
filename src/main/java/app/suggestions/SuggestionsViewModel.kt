/*
 * Backs the suggestion form. On creation it starts a configuration request and a categories
 * request, and it exposes their results, plus a progress state, as LiveData. submitSuggestion
 * validates the input, sets InProgress and sends the suggestion, with this object receiving the
 * reply as ISuccessInterface. Every failure callback becomes Error and success becomes Success.
 * Both loads and the submit write the same state, so whichever reply arrives last sets the visible
 * value.
 */
package app.suggestions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.interactor.SuggestionInteractor
import com.welmelio.guudjob.android.models.MainSuggestionCategory
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.CreateSuggestionMultipartFactory
import com.welmelio.guudjob.userinterface.suggestions.Validator

class SuggestionsViewModel @JvmOverloads constructor(private val validator: Validator = Validator()) : ViewModel(), ISuccessInterface {
    enum class SuggestionState {
        Idle, InProgress, Success, Error
    }

    private val interactor by lazy { SuggestionInteractor() }

    private val restServices = RestServices.getInstance()

    private val categoriesCallback by lazy { CategoriesCallback(this) }
    private val configurationCallback by lazy { ConfigurationCallback(this) }

    val state = MutableLiveData<SuggestionState>()
    val categories = MutableLiveData<List<MainSuggestionCategory>>()
    val selectedCategoryName = MutableLiveData<String>()
    val canBeConfidential = MutableLiveData<Boolean>()

    init {
        interactor.fetchConfiguration(configurationCallback)
        interactor.fetchCategories(categoriesCallback)
        // This is set after both requests start, so a callback delivered before this line would be
        // overwritten. The first load to answer sets Idle even while the other is still pending.
        state.value = SuggestionState.InProgress
    }

    @Throws(Exception::class)
    fun submitSuggestion(title: String, content: String, subcategoryId: String?, isConfidential: Boolean) {
        // If validate throws, state is left unchanged and nothing is sent.
        validator.validate(title, content, subcategoryId)
        state.value = SuggestionState.InProgress
        // The !! throws if subcategoryId is null. selectedCategoryName.value is null unless
        // something set it.
        restServices.createSuggestion(CreateSuggestionMultipartFactory.create(title, content, subcategoryId!!, isConfidential, selectedCategoryName.value), this)
    }

    override fun onAuthenticationFailure() {
        // Every failure path, including banned, forbidden or unconfirmed-mail users, maps to the
        // single Error state with no detail.
        state.value = SuggestionState.Error
    }

    override fun onForbiddenFailure() {
        state.value = SuggestionState.Error
    }

    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        state.value = SuggestionState.Error
    }

    override fun onNetworkFailure() {
        state.value = SuggestionState.Error
    }

    override fun onSuccess() {
        state.value = SuggestionState.Success
    }

    override fun onUnknownFailure(e: Exception?) {
        state.value = SuggestionState.Error
    }

    override fun onUserBanned() {
        state.value = SuggestionState.Error
    }

    override fun onUserNoLongerExists() {
        state.value = SuggestionState.Error
    }
}
