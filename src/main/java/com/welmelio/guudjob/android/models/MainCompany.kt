/*
 * A parent company and the companies under it.
 */
package com.welmelio.guudjob.android.models

data class MainCompany(val id: String, val name: String, val companies: List<Company>)
