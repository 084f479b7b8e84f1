/*
 * Maps a survey entity to SimpleSurvey; only a missing profile id throws, id and name pass through
 * as given, and missing self-evaluation or anonymous flags become false.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.SimpleSurvey
import com.welmelio.guudjob.android.restV1.entity.SimpleSurveyEntity

class SimpleSurveyMapper {

    fun transform(simpleSurvey: SimpleSurveyEntity): SimpleSurvey =
        SimpleSurvey(
            id = simpleSurvey.id,
            name = simpleSurvey.name,
            profileId = simpleSurvey.profileId ?: throw Exception("missing profile id"),
            isSelfEvaluation = simpleSurvey.isSelfEvaluation ?: false,
            anonymous = simpleSurvey.anonymous ?: false
        )
}
