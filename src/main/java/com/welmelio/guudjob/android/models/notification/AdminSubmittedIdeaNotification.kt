/*
 * Copies the idea's id and title into nullable fields, keeps companyName as passed, and uses the
 * given avatar URL as the notification image.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.IdeaEntity

class AdminSubmittedIdeaNotification(ideaEntity: IdeaEntity,
                                          val companyName: String, avatarUrl: String) : UserNotification() {

  val ideaId: String? = ideaEntity.id
  val ideaTitle: String? = ideaEntity.title

  init {
    this.setImageUrl(avatarUrl)
  }
}
