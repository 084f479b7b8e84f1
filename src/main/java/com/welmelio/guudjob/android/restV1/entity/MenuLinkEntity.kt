/*
 * Pairs a title with a url, both nullable strings.
 */
package com.welmelio.guudjob.android.restV1.entity

data class MenuLinkEntity(
    val title: String?,
    val url: String?
)
