/*
 * Shared page readers for the rating lists: each builds a restV1 callback that maps one page of
 * raw entities to GenericRating and passes them, with the total count and the next page, to a
 * PageHandler. ratesCallback serves the regular and internal lists with a mapper chosen by the
 * caller, and acknowledgementsCallback serves recognitions. Entities that fail to map are logged
 * through logged and dropped instead of failing the page, so a page can hold fewer items than the
 * server sent.
 */
package app.acknowledgement

import app.logging.CrashLogger
import app.logging.DateParser
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.restV1.callbacks.AbstractCallback
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementsInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.android.restV1.mapper.UserMapper
import com.welmelio.guudjob.android.restV1.responses.AcknowledgementsResponse
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse
import retrofit.Callback
import retrofit.client.Response

/** What a page of a rating list hands on: its ratings, the list's total count and the next page (0 = none). */
internal typealias PageHandler = (ratings: List<GenericRating>, total: Int, nextPage: Int) -> Unit

/** Reads a `{rates, pagination}` page; failures go to the listener, a page without pagination is unknown. */
internal fun ratesCallback(listener: IRestInterface, map: (List<RegularRatingEntity>) -> List<GenericRating>, onPage: PageHandler): Callback<GetRatesNetworkResponse> =
    object : AbstractCallback(listener), Callback<GetRatesNetworkResponse> {
        override fun success(body: GetRatesNetworkResponse?, response: Response?) {
            val pagination = body?.pagination ?: return processUnexpectedError(Exception("missing pagination"))
            // Null rates give an empty page, and missing counts default to 0, so a page without
            // nextPage ends paging.
            onPage(map(body.rates.orEmpty()), pagination.totalCount ?: 0, pagination.nextPage ?: 0)
        }
    }

/** Reads a `{internal_recognitions, pagination}` page; acknowledgements that cannot be read are logged and left out. */
internal fun acknowledgementsCallback(listener: IRestInterface, onPage: PageHandler): IAcknowledgementsInterface =
    object : IAcknowledgementsInterface, IRestInterface by listener {
        override fun onSuccess(response: AcknowledgementsResponse) {
            val acknowledgements = response.internalRecognitions.orEmpty().mapNotNull {
                // The cast sets the lambda's type; if it fails, it throws inside logged and the
                // item is dropped like any mapping error.
                logged { RatingMapper.transformAcknowledgement(it) as Acknowledgement }
            }
            // Without pagination the total falls back to the number of readable acknowledgements
            // and nextPage to 0, so the list stops after this page.
            onPage(acknowledgements, response.pagination?.totalCount ?: acknowledgements.size, response.pagination?.nextPage ?: 0)
        }
    }

/** Internal ratings come in the regular rating's shape; they become InternalRating so a tap opens their own detail. */
internal fun toInternalRatings(rates: List<RegularRatingEntity>): List<GenericRating> = rates.mapNotNull { entity ->
    logged {
        InternalRating().apply {
            // id and value are required: a throw here drops the whole entity through logged.
            id = entity.id ?: throw Exception("missing id")
            value = entity.value ?: throw Exception("missing value")
            comment = entity.comment.orEmpty()
            // Without createdAt, time stays null.
            time = entity.createdAt?.let { DateParser.parse(it) }
            isPrivate = entity.isPrivate ?: false
            profile = entity.profile?.let { ProfileMapper().transformProfile(it) }
            // Taken from the mapped profile, so it is empty when the profile or its user is
            // missing.
            ratedUserFullName = profile?.user?.fullName.orEmpty()
            response = entity.response
            // ratingUser is set only when the entity has a user; otherwise it keeps
            // InternalRating's default.
            entity.user?.let { ratingUser = UserMapper.transform(it) }
        }
    }
}

/**
 * Runs block and returns its result; on an exception it logs it under the RatingPages tag and
 * returns null, so mapNotNull drops the item.
 */
private fun <T> logged(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    CrashLogger.logError("RatingPages", e)
    null
}
