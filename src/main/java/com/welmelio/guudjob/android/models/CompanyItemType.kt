/*
 * Tells whether a search result is a company or a place.
 */
package com.welmelio.guudjob.android.models

enum class CompanyItemType { COMPANY, PLACE }
