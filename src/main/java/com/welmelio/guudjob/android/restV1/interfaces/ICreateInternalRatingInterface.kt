/*
 * Receives the non-null internal rating entity once the creating request succeeds.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity

interface ICreateInternalRatingInterface : IRestInterface {
    fun onSuccess(internalRating: InternalRatingEntity)
}
