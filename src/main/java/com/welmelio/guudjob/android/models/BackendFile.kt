/*
 * Holds a backend file's id, URL and file name, all non-null.
 */
package com.welmelio.guudjob.android.models

class BackendFile(
        val id: String,
        val url: String,
        val filename: String
)
