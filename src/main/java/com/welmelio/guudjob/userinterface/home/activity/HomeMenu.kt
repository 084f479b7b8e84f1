/*
 * Names the side menu's entries and maps the sidebar's products to them in a fixed order, keeping
 * only those marked shown.
 */
package com.welmelio.guudjob.userinterface.home.activity

import com.welmelio.guudjob.android.models.SidebarAvailableProduct
import com.welmelio.guudjob.android.models.SidebarAvailableProducts

/**
 * The entries of the side menu: one per product the sidebar offers, plus the user's main company.
 */
object HomeMenu {

    /**
     * Entries in menu order; items uses every entry but MAIN_COMPANY, which has no product and so
     * never comes out of items.
     */
    enum class Item {
        DASHBOARD,
        COMMUNICATION,
        REVIEW,
        ONBOARDING,
        LEARNING,
        SURVEY,
        RECOGNITION,
        PERFORMANCE_EVALUATION,
        SUGGESTION,
        MAIN_COMPANY
    }

    /** The shown products in menu order, each with its product. */
    fun items(products: SidebarAvailableProducts): List<Pair<Item, SidebarAvailableProduct>> =
        listOf(
            Item.DASHBOARD to products.dashboard,
            Item.COMMUNICATION to products.communication,
            Item.REVIEW to products.review,
            Item.ONBOARDING to products.onboarding,
            Item.LEARNING to products.learning,
            Item.SURVEY to products.survey,
            Item.RECOGNITION to products.recognition,
            Item.PERFORMANCE_EVALUATION to products.performanceEvaluation,
            Item.SUGGESTION to products.suggestion
        ).filter { it.second.shown }
}
