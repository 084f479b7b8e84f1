/*
 * Holds one SidebarProductEntity for each sidebar entry, and each of these pairs a show flag with
 * a name. Any entry may be absent as null, so every field has to be checked before use.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SidebarAvailableProductsEntity(
    val homeView: SidebarProductEntity?,
    val communication: SidebarProductEntity?,
    val performanceEvaluation: SidebarProductEntity?,
    val onboarding: SidebarProductEntity?,
    val keepLearning: SidebarProductEntity?,
    val availablePushSurveys: SidebarProductEntity?,
    val instructionsUrl: SidebarProductEntity?,
    val recognition: SidebarProductEntity?,
    val review: SidebarProductEntity?,
    val suggestionBox: SidebarProductEntity?
)
