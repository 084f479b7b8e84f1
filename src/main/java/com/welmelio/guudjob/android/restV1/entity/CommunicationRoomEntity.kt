/*
 * A room reference whose id and title are both declared non-null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class CommunicationRoomEntity(
    val id: String,
    val title: String
)
