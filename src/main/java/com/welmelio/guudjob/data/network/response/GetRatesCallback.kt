/*
 * Delivers one paginated page of ratings, or an error without details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.RatingsPaginated

interface GetRatesCallback {
    fun onSuccess(ratingsPaginated: RatingsPaginated)

    fun onError()
}
