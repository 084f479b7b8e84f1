/*
 * A show flag and a display name for one sidebar entry.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SidebarProductEntity(
    val show: Boolean?,
    val name: String?
)
