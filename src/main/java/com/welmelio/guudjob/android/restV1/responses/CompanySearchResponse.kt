/*
 * Search response with two separate nullable lists, one of matching companies and one of places.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.CompanySearchResultEntity
import com.welmelio.guudjob.android.restV1.entity.PlaceSearchResultEntity

data class CompanySearchResponse(
        val companies: List<CompanySearchResultEntity>?,
        val places: List<PlaceSearchResultEntity>?
)
