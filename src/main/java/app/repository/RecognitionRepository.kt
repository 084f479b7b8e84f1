/*
 * Forwards paged requests to ApiDataSource; results arrive in the given callbacks, and a caller
 * may pass its own ApiDataSource instead of the default one.
 */
package app.repository

import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback
import com.welmelio.guudjob.data.network.response.GetRatesCallback

/** Ratings received and internal recognitions, page by page. */
class RecognitionRepository(private val api: ApiDataSource = ApiDataSource()) {

    fun getRates(page: Int, callback: GetRatesCallback) = api.getRates(page, callback)

    fun loadRecognitions(page: Int, callback: GetInternalRecognitionsCallback) = api.getInternalRecognitions(page, callback)
}
