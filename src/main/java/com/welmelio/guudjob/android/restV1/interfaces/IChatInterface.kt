/*
 * Callback that receives one non-null chat entity when its request succeeds.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ChatEntity

interface IChatInterface : IRestInterface {
    fun onSuccess(chat: ChatEntity)
}
