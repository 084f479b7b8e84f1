/*
 * One sidebar entry: its name and whether the sidebar shows it.
 */
package com.welmelio.guudjob.android.models

data class SidebarAvailableProduct(val shown: Boolean, val name: String)
