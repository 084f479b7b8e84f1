/*
 * Copies a training's nullable title and id. The notification image comes from the separate
 * avatarUrl argument, not from the training.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.SimpleTrainingEntity

class EmployeeTrainingAvailableNotification(training: SimpleTrainingEntity, avatarUrl: String) : UserNotification() {

    val trainingTitle: String?

    val trainingId: String?

    init {
        this.trainingTitle = training.title
        this.trainingId = training.id
        this.setImageUrl(avatarUrl)
    }
}
