package com.welmelio.guudjob.data.network

import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import um.b0_2
import um.t_2

class AuthorizationInterceptor : t_2 {
	@Throws(IOException::class)
	override fun a(chain: t_2.a_2): b0_2 {
		val original = AuthorizationTokenUtils
			.getEncodedToken2()
			.let { chain.request()
				.g()
				.a("Authorization", "Bearer $it")
				.b()
			}
		
		var response = chain.d(original)
		
		//If the statusCode = 401 then the authorization token should be refreshed
		if (response.d() == 401) {
			val errBody = response.a()
			try {
				val errMsg = errBody?.M()
				
				// An empty error body or APP_TOKEN_EXPIRED drops the stored token.
				if (errMsg.isNullOrEmpty() || JSONObject(errMsg).getString("errors") == "APP_TOKEN_EXPIRED") {
					AuthorizationTokenUtils.invalidateToken2()
				}
				if (JSONObject(errMsg).getString("errors") == "USER_TOKEN_EXPIRED") {
					AuthorizationTokenUtils.refreshToken()
				}
			} catch (e: JSONException) {
				// A body that is not JSON is handled like an expired app token.
				AuthorizationTokenUtils.invalidateToken2()
			}
			
			//The authorization token has been refreshed and we retry the api call
			val newRequest = chain.request().g()
				.c("Authorization", "Bearer ${AuthorizationTokenUtils.getEncodedToken2()}")
				.b()
			
			// Retried once only; a second 401 is returned to the caller as is.
			response = chain.d(newRequest)
		}
		return response
	}
}
