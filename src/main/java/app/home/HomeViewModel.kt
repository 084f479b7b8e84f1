/*
 * Presenter for the home screen: it emits a loading state, fetches the home configuration through
 * AcknowledgementService, keeps it for mainCompanyId, and emits a HomeConfigurationAction on
 * success.
 */
package app.home

import app.acknowledgement.AcknowledgementService
import com.welmelio.guudjob.android.models.HomeConfiguration
import presentation.base.Presenter
import presentation.base.ShowLoadingState

class HomeViewModel : Presenter() {

    private val service by lazy { AcknowledgementService() }
    private var configuration: HomeConfiguration? = null

    /**
     * Null until loadConfiguration succeeds.
     */
    val mainCompanyId: String?
        get() = configuration?.mainCompanyId

    fun loadConfiguration() {
        // The loading state is set before the request so the view hides its content first; errors
        // go to onFailure.
        setState(ShowLoadingState())
        service
            .onSuccess { configuration ->
                this.configuration = configuration
                setState(HomeConfigurationAction(configuration))
            }
            .onError(::onFailure)
            .execute()
    }

}
