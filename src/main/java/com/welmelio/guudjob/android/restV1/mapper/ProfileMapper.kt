/*
 * Converts REST profile entities and rating configuration entities into Profile models, and survey
 * responses into ProfilesPaginated. Nested parts are handed to other mappers: user, job and
 * address go through shared objects, while company and department go through instances held by
 * each ProfileMapper. Required fields are checked with the elvis operator. A missing one throws a
 * plain Exception, which reaches the caller without being logged here.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfilesPaginated
import com.welmelio.guudjob.android.models.RatingInfo
import com.welmelio.guudjob.android.restV1.entity.InternalRatingConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingConfigurationEntity
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyEmployeesToEvaluateNetworkResponse

class ProfileMapper {

	/**
	 * Created on first access and then reused by every later call on this instance.
	 */
	private val departmentMapper by lazy {
		DepartmentMapper()
	}

	private val companyMapper by lazy {
		CompanyMapper()
	}

	/**
	 * Only the id is mandatory for transformProfile; every other field may be null and maps to a
	 * null model field.
	 */
	private fun checkForNulls(item: ProfileEntity) {
		if (item.id == null) {
			throw Exception("missing id")
		}
	}
	/**
	 * Builds a Profile with identity, user, job, optional company and link. Both ratings start at
	 * average 0.0 with count 0 and keep only the current user's rating id. Department, address,
	 * description and acknowledgement count stay null.
	 */
	fun createFromInternalRatingConfiguration(configuration: InternalRatingConfigurationEntity) : Profile {
		val id = configuration.profileId?: throw Exception("missing profile id")
		val user = configuration.user ?: throw Exception("missing user")
		val job = configuration.job ?: throw Exception("missing job")
		val company = configuration.company
		val link = configuration.link?: throw Exception("missing link")

		val internalRatingInfo = RatingInfo(0.0, 0, configuration.internalCurrentUserRatingId)

		return Profile(
			id = id,
			user = UserMapper.transform(user),
			job = JobMapper.transform(job),
			company = company?.let { companyMapper.transform(it) },
			department = null,
			address = null,
			description = null,
			link = link,
			externalRating = RatingInfo(0.0, 0, configuration.externalCurrentUserRatingId),
			internalRating = internalRatingInfo,
			acknowledgementCount = null
		)


	}

	/**
	 * Same shape as the internal-configuration variant, reading the same fields from the regular
	 * configuration entity.
	 */
	fun createFromRegularRatingConfiguration(configuration: RegularRatingConfigurationEntity) : Profile {
		val id = configuration.profileId?: throw Exception("missing profile id")
		val user = configuration.user ?: throw Exception("missing user")
		val job = configuration.job ?: throw Exception("missing job")
		val company = configuration.company
		val link = configuration.link?: throw Exception("missing link")

		return Profile(
			id = id,
			user = UserMapper.transform(user),
			job = JobMapper.transform(job),
			company = company?.let { companyMapper.transform(it) },
			department = null,
			address = null,
			description = null,
			link = link,
			externalRating = RatingInfo(0.0, 0, configuration.externalCurrentUserRatingId),
			internalRating = RatingInfo(0.0, 0, configuration.internalCurrentUserRatingId),
			acknowledgementCount = null
		)
	}

	/**
	 * One entity without an id makes transformProfile throw, which aborts the whole list instead
	 * of skipping that entry.
	 */
	fun transformList(entities: List<ProfileEntity>): List<Profile> {
		val profiles = ArrayList<Profile>(entities.size)
		entities.forEach { profiles.add(transformProfile(it)) }
		return profiles

	}

	fun transformProfile(entity: ProfileEntity): Profile {
		checkForNulls(entity)
		val id = entity.id!!
		val user = entity.user?.let { UserMapper.transform(it) }
		val job = entity.job?.let { JobMapper.transform(it) }
		val company = entity.company?.let { companyMapper.transform(it) }
		val department = entity.section?.let { departmentMapper.transform(it)}
		val address = entity.address?.let { AddressMapper.transformToModel(it) }
		val description = entity.description
		val link = entity.link
		// External rating needs an average plus some count, and externalRatingCount is preferred
		// over ratingCount. Average 4.5 with externalRatingCount null and ratingCount 12 gives
		// RatingInfo(4.5, 12, id); an average without either count yields null.
		val externalRatingInfo = if (entity.externalAverageRating != null && (entity.externalRatingCount != null || entity.ratingCount != null)) RatingInfo(entity.externalAverageRating!!, entity.externalRatingCount ?: entity.ratingCount!!, entity.externalCurrentUserRatingId) else null
		// Internal rating depends only on the average; a missing internal count becomes 0.
		val internalRatingInfo = if (entity.internalAverageRating != null) RatingInfo(entity.internalAverageRating!!, entity.internalRatingCount ?: 0, entity.internalCurrentUserRatingId) else null
		val recognitionsCount = entity.internalRecognitionsCount

		return Profile(id, user, job, company, department, address, description, link, externalRatingInfo, internalRatingInfo, recognitionsCount)
	}

	fun transformWithPagination(response: GetPerformanceSurveyEmployeesToEvaluateNetworkResponse): ProfilesPaginated {
		// Entries go through SimpleProfileMapper, not transformProfile; a null list throws, while
		// an empty list passes through.
		val profiles = response.profiles?.map { SimpleProfileMapper.transform(it) } ?: throw Exception("missing profiles")
		val pagination : Pagination? = response.pagination?.let {
			Pagination(
				prevPage = it.prevPage,
				nextPage = it.nextPage,
				totalCount = it.totalCount ?: throw  Exception("missing total in pagination")
			)
		}

		// A missing pagination block or a missing total count both throw, so a returned result
		// always carries a total.
		if (pagination == null) {
			throw Exception("missing pagination")
		}



		return ProfilesPaginated(profiles, pagination)
	}


}
