/*
 * Builds a survey notification from server entities. It keeps the survey and profile ids, the
 * first block's id, the block count, the survey name and an anonymous flag. Construction fails if
 * a required value is missing.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.SimpleSurveyEntity
import com.welmelio.guudjob.data.network.response.SurveyBlockEntity

class ReceivedPushSurveyNotification(surveyEntity: SimpleSurveyEntity, profileEntity: ProfileEntity, blocksEntity: List<SurveyBlockEntity>) : UserNotification() {

    val surveyId: String

    val profileId: String
    val firstBlockId: String
    val blocksCount: Int
    val name: String
    val anonymous: Boolean

    init {

        // !! throws NullPointerException if the survey id or profile id is null, so construction
        // fails instead of storing a null.
        this.surveyId = surveyEntity.id!!
        this.profileId = profileEntity.id!!

        // first() throws NoSuchElementException when the list is empty. With blocks A, B, C this
        // gives A's id and a blocksCount of 3.
        this.firstBlockId = blocksEntity.first().id!!
        this.blocksCount = blocksEntity.size
        this.name = surveyEntity.name!!
        // A null anonymous flag is treated as false.
        this.anonymous = surveyEntity.anonymous ?: false
    }
}
