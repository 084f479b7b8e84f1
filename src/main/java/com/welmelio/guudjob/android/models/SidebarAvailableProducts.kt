/*
 * The sidebar's ten product entries, one fixed non-null property each, so every entry must be
 * present and a new product needs a new property.
 */
package com.welmelio.guudjob.android.models

data class SidebarAvailableProducts(
    val dashboard: SidebarAvailableProduct,
    val communication: SidebarAvailableProduct,
    val review: SidebarAvailableProduct,
    val onboarding: SidebarAvailableProduct,
    val learning: SidebarAvailableProduct,
    val survey: SidebarAvailableProduct,
    val instructions: SidebarAvailableProduct,
    val recognition: SidebarAvailableProduct,
    val performanceEvaluation: SidebarAvailableProduct,
    val suggestion: SidebarAvailableProduct
)
