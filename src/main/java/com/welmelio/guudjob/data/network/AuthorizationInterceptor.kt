/*
 * Attaches a Bearer token from AuthorizationTokenUtils to each request. On a 401 reply it reads
 * the "errors" field of the body, then either invalidates or refreshes the token. It then resends
 * the request once, using whatever token is current at that point.
 */
package com.welmelio.guudjob.data.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class AuthorizationInterceptor : Interceptor {
	@Throws(IOException::class)
	override fun intercept(chain: Interceptor.Chain): Response {
		val original = AuthorizationTokenUtils
			.getEncodedToken()
			.let { chain.request()
				.newBuilder()
				.addHeader("Authorization", "Bearer $it")
				.build()
			}
		
		var response = chain.proceed(original)
		
		//If the statusCode = 401 then the authorization token should be refreshed
		if (response.code() == 401) {
			val errBody = response.body()
			try {
				val errMsg = errBody?.string()
				
				// An empty body or APP_TOKEN_EXPIRED invalidates the token, and so does malformed
				// JSON through the catch below. USER_TOKEN_EXPIRED refreshes the token. Any other
				// value retries with the token unchanged.
				if (errMsg.isNullOrEmpty() || JSONObject(errMsg).getString("errors") == "APP_TOKEN_EXPIRED") {
					AuthorizationTokenUtils.invalidateToken()
				} else if (JSONObject(errMsg).getString("errors") == "USER_TOKEN_EXPIRED") {
					AuthorizationTokenUtils.refreshToken()
				}
			} catch (e: JSONException) {
				AuthorizationTokenUtils.invalidateToken()
			}
			
			//The authorization token has been refreshed and we retry the api call
			val newRequest = chain.request().newBuilder()
				.header("Authorization", "Bearer ${AuthorizationTokenUtils.getEncodedToken()}")
				.build()
			
			// There is only one retry, and its response is returned even if it is another 401.
			response = chain.proceed(newRequest)
		}
		return response
	}
}
