/*
 * Receives user search results as a mutable list that the receiver may modify.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.UserSearchResultEntity

interface IUserSearchCallback : IRestInterface {
    fun onSuccess(results: MutableList<UserSearchResultEntity>)
}
