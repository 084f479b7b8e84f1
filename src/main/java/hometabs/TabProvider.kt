/*
 * Contract for a home tab: a factory for its page fragment plus the page title.
 */
package hometabs

import androidx.fragment.app.Fragment

interface TabProvider {
    fun createFragment(): Fragment
    val title : String
}
