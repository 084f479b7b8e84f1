/*
 * Builds RatingsPaginated from the rates response, mapping the rate list through RatingMapper and
 * the pagination block into Pagination, and throwing when either one, or the total count, is null.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.RatingsPaginated
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse

class RatingsMapper {
    fun mapRatings(response: GetRatesNetworkResponse): RatingsPaginated {
        // The transformed result is cast to List<Rating> and copied into an ArrayList.
        val ratings = response.rates?.let { ArrayList(RatingMapper.transformRegularRatings(it) as List<Rating>) }
        ?: throw Exception("missing ratings list")

        val pagination = response.pagination?.run {
        Pagination(prevPage, nextPage, totalCount ?: throw Exception("missing total in pagination"))
        }?: throw Exception("missing pagination")

        return RatingsPaginated(ratings, pagination)
    }
}
