/*
 * Retrofit callback that turns each HTTP outcome into a Resource and posts it to a
 * MutableLiveData. onResponse reads any error body as text and parses it as JSON into
 * ErrorNetworkResponse. It then packs the status, body and error fields into a ResponseWrapper and
 * lets the ResponseMapper produce the Resource. Transport failures skip the mapper.
 */
package data.result

import androidx.lifecycle.MutableLiveData
import app.extensions.readText
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.welmelio.guudjob.data.network.response.ErrorNetworkResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import resource.Failure
import resource.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseCallback<NetworkType, ModelType> :
    Callback<NetworkType> {

    constructor(
        result: MutableLiveData<Resource>,
        helper: ResponseMapper<NetworkType, ModelType>
    ) {
        this.result = result
        this.helper = helper
    }

    private val result: MutableLiveData<Resource>
    private val helper: ResponseMapper<NetworkType, ModelType>

    override fun onResponse(call: Call<NetworkType>, response: Response<NetworkType>) {
        // If the error body cannot be read, the call ends with UnknownDataException and nothing
        // reaches the mapper.
        val errorString = try {
            response.errorBody()?.byteStream()?.readText()
        } catch (e: Exception) {
            result.setValue(Failure(UnknownDataException(e)))
            return
        }

        var errorResponse: ErrorNetworkResponse? = null
        // An error body that is not valid JSON makes Gson throw, and the call is posted as
        // UnknownDataException instead of being mapped.
        if (errorString != null) {
            try {
                errorResponse = parseErrorResponse(errorString)
            } catch (e: Exception) {
                result.setValue(Failure(UnknownDataException(e)))
                return
            }
        }

        val respWrapper = ResponseWrapper(
            successful = response.isSuccessful,
            status = response.code(),
            guudjobError = errorResponse?.guudjobErrors?.let { list -> list.firstOrNull() },
            body = response.body(),
            email = errorResponse?.userInfo?.email,
            premiumRegistrationInfo = errorResponse?.registrationInfo,
            errorDescription = errorString,
            link = errorResponse?.link,
            reason = errorResponse?.reason
        )
        // setValue must run on the main thread, which is where Retrofit on Android delivers
        // callbacks by default.
        result.setValue(helper.convert(respWrapper))
    }

    override fun onFailure(call: Call<NetworkType>, throwable: Throwable) {
        throwable.printStackTrace()
        result.setValue(Failure(ConnectionException()))
    }

    private fun parseErrorResponse(string: String): ErrorNetworkResponse? {
        // Snake-case naming maps JSON keys such as user_info and registration_info onto the
        // userInfo and registrationInfo fields.
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        return gson.fromJson(
            string,
            ErrorNetworkResponse::class.java
        )
    }
}
