/*
 * A link with its title and URL.
 */
package com.welmelio.guudjob.android.models

data class MenuLink(val title: String, val url: String)
