/*
 * Delivers a single Room model on success, or an error without details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.Room

interface GetRoomIdeasCallback {
    fun onSuccess(room: Room)

    fun onError()
}
