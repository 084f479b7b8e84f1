/*
 * Turns the list of available push surveys in a network response into PushSurvey models through a
 * companion function. Each raw survey must carry an id, profileId, name, blocks, a parsed
 * startDate and a company avatar, or the whole list fails. The anonymous flag defaults to false.
 */
package app.mapper

import com.welmelio.guudjob.android.models.PushSurvey
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysNetworkResponse
import app.logging.DateParser

class PushSurveyMapper {
    companion object {
        fun toPushSurveys(response: GetAvailablePushSurveysNetworkResponse) : List<PushSurvey> {
            return response.pushSurveys
                ?.let { rawPushSurveys ->
                    rawPushSurveys.map {
                        val id = it.id ?: throw RuntimeException("missing id")
                        val profileId = it.profileId ?: throw RuntimeException("missing profileId")
                        // The name and blocks checks reuse the message of the id check, so a
                        // "missing id" error can come from any of these three fields.
                        val name = it.name ?: throw RuntimeException("missing id")
                        val blocks = it.blocks ?: throw RuntimeException("missing id")
                        // A null result from DateParser.parseDate counts as a missing startDate
                        // and throws a plain Exception, unlike the RuntimeException used for the
                        // other fields.
                        val startDate = DateParser.parseDate(it.startDate) ?: throw Exception("missing startDate")
                        val avatar = it.mainCompanyAvatar?.let { entity -> AvatarMapper.transform(entity) } ?: throw RuntimeException("missing avatar")

                        PushSurvey(id = id,
                                   profileId = profileId,
                                   name = name,
                                   blocks = blocks,
                                   startDate = startDate,
                                   companyAvatar = avatar,
                                   anonymous = it.anonymous ?: false)
                    }
                } ?: throw RuntimeException("missing list")

        }
    }
}
