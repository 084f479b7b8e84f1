/*
 * Options for the home screen: which tabs show, the main company and a homeView value.
 */
package com.welmelio.guudjob.android.models

data class HomeConfiguration(
    val mainCompanyId: String?,
    val company: Company?,
    val showGeneralTab: Boolean,
    val showCompanyTab: Boolean,
    val showCommunicationTab: Boolean,
    val homeView: String?
)
