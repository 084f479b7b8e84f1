/*
 * An attached file reference: id, URL and file name.
 */
package com.welmelio.guudjob.android.restV1.entity

data class FileEntity(
    val id: String?,
    val url: String?,
    val filename: String?
)
