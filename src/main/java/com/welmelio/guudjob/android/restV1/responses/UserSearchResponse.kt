/*
 * Response body carrying a nullable, mutable list of user search results.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.UserSearchResultEntity

data class UserSearchResponse(
        val searchedUsers: MutableList<UserSearchResultEntity>?
)
