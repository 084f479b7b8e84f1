/*
 * Home screen settings: the user's main company, tab-visibility flags and a homeView string.
 */
package com.welmelio.guudjob.android.restV1.entity

data class HomeConfigurationEntity(
    val myMainCompany: CompanyEntity?,
    val showGeneralTimeline: Boolean?,
    val showCompanyTimeline: Boolean?,
    val showCommunicationTab: Boolean?,
    val homeView: String?
)
