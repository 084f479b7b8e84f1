/*
 * Copies the idea's id, title and room name when constructed; the fields keep those values even if
 * the entity's properties are later reassigned. The image comes from avatarUrl.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.IdeaEntity

class NewIdeaCreatedNotification(ideaEntity: IdeaEntity,
                                      val employeeName: String, avatarUrl: String) : UserNotification() {

  val ideaId: String? = ideaEntity.id
  val ideaTitle: String? = ideaEntity.title
  val roomName: String? = ideaEntity.roomName

  init {
    this.setImageUrl(avatarUrl)
  }
}
