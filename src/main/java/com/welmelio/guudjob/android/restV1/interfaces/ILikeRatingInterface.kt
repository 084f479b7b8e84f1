/*
 * Success reports my like id, which may be null, and the total like count.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface ILikeRatingInterface : IRestInterface {
    fun onSuccess(myLikeId: String?, likesCount: Int)
}
