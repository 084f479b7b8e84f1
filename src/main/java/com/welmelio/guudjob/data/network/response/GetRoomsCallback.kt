/*
 * Delivers a mutable list of rooms, and reports forbidden access apart from other errors.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.Room

interface GetRoomsCallback {
    fun onSuccess(rooms: MutableList<Room>)

    fun onForbidden()

    fun onError()
}
