/*
 * Fetches the signed-in user's home configuration and maps it into a HomeConfiguration. The
 * setters store their actions in fields and return the same object so calls can chain. Each
 * execute sends a new request whose outcome goes to the actions stored when it finishes.
 */
package app.acknowledgement

import callbacks.ErrorCallback
import com.welmelio.guudjob.android.models.HomeConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface
import com.welmelio.guudjob.android.restV1.mapper.HomeConfigurationMapper
import failure.FailureType as GeofenceStatus

/**
 * Loads the signed-in user's home configuration (restV1 home configuration): set both actions,
 * then execute(). Every failure reaches the error action as its FailureType.
 */
class AcknowledgementService {

    private var successAction: (HomeConfiguration) -> Unit = {}
    private var errorAction: (GeofenceStatus) -> Unit = {}

    fun onSuccess(action: (HomeConfiguration) -> Unit): AcknowledgementService {
        successAction = action
        return this
    }

    fun onError(action: (GeofenceStatus) -> Unit): AcknowledgementService {
        errorAction = action
        return this
    }

    fun execute() {
        // The error lambda reads errorAction at failure time, so an onError set after execute but
        // before the reply still applies.
        RestServices.getInstance().getHomeConfiguration(object : ErrorCallback({ errorAction(it) }, AcknowledgementService::class.java.simpleName),
            IHomeConfigurationInterface {
            override fun onSuccess(configuration: HomeConfigurationEntity) {
                // The entity is mapped inside the REST callback before successAction sees it.
                successAction(HomeConfigurationMapper().transform(configuration))
            }
        })
    }
}
