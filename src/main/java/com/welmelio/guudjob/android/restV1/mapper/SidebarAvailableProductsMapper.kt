/*
 * Flattens the sidebar products entity into one SidebarAvailableProduct per menu slot, each with a
 * visibility flag and a display name. The mapping never throws: any missing section comes out
 * hidden with an empty name.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.SidebarAvailableProduct
import com.welmelio.guudjob.android.models.SidebarAvailableProducts
import com.welmelio.guudjob.android.restV1.entity.SidebarAvailableProductsEntity

class SidebarAvailableProductsMapper {

	/**
	 * Slot names differ from entity field names: dashboard reads homeView, learning keepLearning,
	 * survey availablePushSurveys, instructions instructionsUrl and suggestion suggestionBox. The
	 * review slot reads the entity's performanceEvaluation section and the performanceEvaluation
	 * slot reads its review section, so those two are crossed over. A present section with a null
	 * show is also hidden.
	 */
	fun transform(availableProducts: SidebarAvailableProductsEntity): SidebarAvailableProducts =
		SidebarAvailableProducts(
			dashboard = SidebarAvailableProduct(
				shown = availableProducts.homeView?.show ?: false,
				name = availableProducts.homeView?.name ?: ""
			),
			communication = SidebarAvailableProduct(
				shown = availableProducts.communication?.show ?: false,
				name = availableProducts.communication?.name ?: ""
			),
			review = SidebarAvailableProduct(
				shown = availableProducts.performanceEvaluation?.show ?: false,
				name = availableProducts.performanceEvaluation?.name ?: ""
			),
			onboarding = SidebarAvailableProduct(
				shown = availableProducts.onboarding?.show ?: false,
				name = availableProducts.onboarding?.name ?: ""
			),
			learning = SidebarAvailableProduct(
				shown = availableProducts.keepLearning?.show ?: false,
				name = availableProducts.keepLearning?.name ?: ""
			),
			survey = SidebarAvailableProduct(
				shown = availableProducts.availablePushSurveys?.show ?: false,
				name = availableProducts.availablePushSurveys?.name ?: ""
			),
			instructions = SidebarAvailableProduct(
				shown = availableProducts.instructionsUrl?.show ?: false,
				name = availableProducts.instructionsUrl?.name ?: ""
			),
			recognition = SidebarAvailableProduct(
				shown = availableProducts.recognition?.show ?: false,
				name = availableProducts.recognition?.name ?: ""
			),
			performanceEvaluation = SidebarAvailableProduct(
				shown = availableProducts.review?.show ?: false,
				name = availableProducts.review?.name ?: ""
			),
			suggestion = SidebarAvailableProduct(
				shown = availableProducts.suggestionBox?.show ?: false,
				name = availableProducts.suggestionBox?.name ?: ""
			)
		)
}
