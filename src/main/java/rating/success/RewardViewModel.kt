/*
 * Carries the user's choice from a rating success screen as LiveData holding the most recent
 * PromptAction.
 */
package rating.success

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RewardViewModel : ViewModel() {

    enum class PromptAction {
        ENABLE_LOCATION,
        ACCEPT
    }

    private val action = MutableLiveData<PromptAction>()

    fun onAccept() {
        action.value = PromptAction.ACCEPT
    }

    fun onEnableLocation() {
        action.value = PromptAction.ENABLE_LOCATION
    }

    /**
     * Exposed read-only, so only onAccept and onEnableLocation can change the value.
     */
    fun getAction(): LiveData<PromptAction> {
        return action
    }

}
