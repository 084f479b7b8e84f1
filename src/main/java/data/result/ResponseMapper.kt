/*
 * Converts a ResponseWrapper into a Resource. DataErrorMapper first gets the chance to claim the
 * response as a specific error. Next, a non-success status fails with its status and error text.
 * Only a successful response with a usable body is passed through the mapper function to yield
 * Success.
 */
package data.result

import com.welmelio.guudjob.data.network.DataErrorMapper
import com.welmelio.guudjob.data.repository.UnknownDataException
import resource.Failure
import resource.Resource
import resource.Success

class ResponseMapper<in NetworkType, out ModelType>(private val mapper: (NetworkType) -> ModelType) {
    private val service by lazy { DataErrorMapper() }
    fun convert(response: ResponseWrapper<out NetworkType>): Resource {
        val dataError = service.toDataException(response)
        if (dataError != null)
            return Failure(dataError)
        return if (!response.successful)
            // For example, status 500 with body text X gives the message "received status code
            // 500: X".
            Failure(UnknownDataException(Exception("received status code ${response.status}: ${response.errorDescription}")))
        else {
            // A 204/205 has no body by definition (the Call<Unit> endpoints); any other successful
            // response with a null body fails here and never reaches mapper.
            @Suppress("UNCHECKED_CAST")
            val body = response.body
                ?: (if (response.status == 204 || response.status == 205) Unit as NetworkType else null)
                ?: return Failure(UnknownDataException(Exception("missing body")))
            // Exceptions thrown by mapper become Failure instead of escaping into the Retrofit
            // callback.
            try {
                Success(mapper.invoke(body))
            } catch (e: Exception) {
                Failure(UnknownDataException(e))
            }
        }
    }
}
