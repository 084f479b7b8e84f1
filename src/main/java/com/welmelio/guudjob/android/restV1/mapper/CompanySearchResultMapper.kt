/*
 * Merges company and place search results from the API into one list of CompanySearchResult,
 * tagging each result as COMPANY or PLACE. Each entity goes through a try wrapper that logs
 * failures and returns null, so one bad entry does not abort the list. When a DistanceSource is
 * supplied, each result gets its distance to the entity's coordinates. When the source is null,
 * the distance stays null.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.logging.CrashLogger
import app.logging.DistanceSource
import com.welmelio.guudjob.android.models.CompanyItemType
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.restV1.entity.CompanySearchResultEntity
import com.welmelio.guudjob.android.restV1.entity.PlaceSearchResultEntity

class CompanySearchResultMapper(private val distanceCalculator: DistanceSource?) {
    private fun transform(entity: CompanySearchResultEntity): CompanySearchResult {
        val id = entity.id ?: throw Exception("missing company id")
        val type = CompanyItemType.COMPANY
        val name = entity.name ?: throw Exception("missing company name")
        val logoUrl = entity.avatarUrl
        val address = entity.address?.let { AddressMapper.transformToModel(it) }
        // This throws when the address or its rawAddress is null. Reaching the next line means
        // entity.address was non-null, so the !! reads below cannot fail.
        val rawAddress = address?.rawAddress ?: throw Exception("missing company address")
        val latitude = entity.address!!.latitude
        val longitude = entity.address!!.longitude
        // distanceMetersTo receives a latitude-to-longitude pair, and its result is converted with
        // toInt before it is stored.
        val distanceMeters = distanceCalculator?.distanceMetersTo(
            entity.address!!.latitude to entity.address!!.longitude
        )
        val avgRate = entity.avgRate
        val ratesCount = entity.ratesCount
        return CompanySearchResult(
            id,
            type,
            name,
            logoUrl,
            rawAddress,
            latitude,
            longitude,
            distanceMeters?.toInt(),
            avgRate,
            ratesCount
        )
    }

    /**
     * Two overloads let the list method pick the right transform by entity type. Both log under
     * TAG and return null on any Exception.
     */
    private fun tryToTransform(entity: CompanySearchResultEntity): CompanySearchResult? {
        return try {
            transform(entity)
        }catch (ex: Exception) {
            CrashLogger.logError(TAG, ex)
            null
        }
    }

    private fun tryToTransform(entity: PlaceSearchResultEntity): CompanySearchResult? {
        return try {
            transform(entity)
        }catch (ex: Exception) {
            CrashLogger.logError(TAG, ex)
            null
        }
    }

    /**
     * Places have no logo, average rate or rate count, so those fields are null. The id comes from
     * placeId.
     */
    private fun transform(entity: PlaceSearchResultEntity): CompanySearchResult {
        val id = entity.placeId ?: throw Exception("missing place id")
        val type = CompanyItemType.PLACE
        val name = entity.name ?: throw Exception("missing place name")
        val address = entity.address?.let { AddressMapper.transformToModel(it) }
        // The same null check as for companies guards the !! reads that follow.
        val rawAddress = address?.rawAddress ?: throw Exception("missing place address")
        val latitude = entity.address!!.latitude
        val longitude = entity.address!!.longitude
        val distanceMeters = distanceCalculator?.distanceMetersTo(
            entity.address!!.latitude to entity.address!!.longitude
        )
        return CompanySearchResult(
            id,
            type,
            name,
            null,
            rawAddress,
            latitude,
            longitude,
            distanceMeters?.toInt(),
            null,
            null
        )
    }

    fun transform(
        companies: List<CompanySearchResultEntity>,
        places: List<PlaceSearchResultEntity>
    ): List<CompanySearchResult> {
        val companiesMapped = companies.map {
            tryToTransform(it)
        }
        val placesMapped = places.map {
            tryToTransform(it)
        }
        // Companies come first and then places, each kept in input order. Failed entries are
        // removed only after the two lists are joined. For example, 3 companies with one bad entry
        // plus 2 places give 4 results.
        return (companiesMapped + placesMapped).filterNotNull()
    }


    private companion object {
        private val TAG = CompanySearchResultMapper::class.java.simpleName
    }
}
