/*
 * Delivers a paginated page of internal recognitions, or signals an error with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.InternalRecognitionsPaginated

interface GetInternalRecognitionsCallback {
    fun onSuccess(internalRecognitionsPaginated: InternalRecognitionsPaginated)

    fun onError()
}
