/*
 * Callback that receives a whole acknowledgements response, with failures reported through
 * IRestInterface.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.AcknowledgementsResponse

interface IAcknowledgementsInterface : IRestInterface {
    fun onSuccess(response: AcknowledgementsResponse)
}
