/*
 * Response that carries one nullable Boolean, showSections.
 */
package com.welmelio.guudjob.android.restV1.responses

data class CheckCompanyOptionsResponse(
        val showSections: Boolean?
)
