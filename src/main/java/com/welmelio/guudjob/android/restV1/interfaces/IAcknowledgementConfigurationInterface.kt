/*
 * Callback for a request whose success delivers one non-null acknowledgement configuration entity.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.AcknowledgementConfigurationEntity

interface IAcknowledgementConfigurationInterface : IRestInterface {
    fun onSuccess(configuration: AcknowledgementConfigurationEntity)
}
