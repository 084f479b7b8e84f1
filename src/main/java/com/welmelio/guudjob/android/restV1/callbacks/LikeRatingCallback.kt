/*
 * Reads the like info from a like-rating response and reports the caller's like id together with
 * the total like count to ILikeRatingInterface. The response, its likes info and the count must
 * all be present.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ILikeRatingInterface
import com.welmelio.guudjob.android.restV1.responses.LikeRatingResponse
import retrofit.Callback
import retrofit.client.Response

class LikeRatingCallback(callback: ILikeRatingInterface) : AbstractCallback(callback), Callback<LikeRatingResponse> {

    override fun success(likeRatingResponse: LikeRatingResponse?, response: Response?) {
        if (likeRatingResponse == null) {
            processUnexpectedError(Exception("no like response"))
            return
        }

        if (likeRatingResponse.likesInfo == null) {
            processUnexpectedError(Exception("no likes info"))
            return
        }

        // Only likesCount is required. myLikeId reaches onSuccess unchecked. The outer checks must
        // come first so these !! dereferences follow a passed null check.
        if (likeRatingResponse.likesInfo!!.likesCount == null) {
            processUnexpectedError(Exception("no likes count"))
            return
        }

        (restInterface as ILikeRatingInterface).onSuccess(likeRatingResponse.likesInfo!!.myLikeId, likeRatingResponse.likesInfo!!.likesCount!!)
    }
}
