/*
 * Sends a company rating by forwarding to createCompanyOpenRating with the preset companyId and
 * passing itself as the listener; the optional location pair is split into two values, both null
 * when absent.
 */
package app.company

import com.welmelio.guudjob.android.restV1.RestServices
import rating.RatingViewModel

class CompanyRating : RatingViewModel() {

    lateinit var companyId: String

    override fun sendRating(
        services: RestServices,
        ratedUserName: String,
        rating: Int,
        comment: String,
        location: Pair<Double, Double>?
    ) = services.createCompanyOpenRating(
        ratedUserName,
        comment,
        rating,
        companyId,
        location?.first,
        location?.second,
        this
    )

}
