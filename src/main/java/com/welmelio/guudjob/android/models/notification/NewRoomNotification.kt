/*
 * Holds a communication room's id and title as non-null strings, and uses the given avatar URL as
 * the notification image.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.CommunicationRoomEntity

class NewRoomNotification(roomEntity: CommunicationRoomEntity,
                               avatarUrl: String) : UserNotification() {
  val roomId: String
  val roomTitle: String

  init {
    this.roomId = roomEntity.id
    this.roomTitle = roomEntity.title
    this.setImageUrl(avatarUrl)
  }
}
