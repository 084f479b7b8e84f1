/*
 * Callback a child screen uses to show or hide the home header.
 */
package app.home

interface HeaderVisibilityListener {

    fun setHeaderVisible(visible: Boolean)

}
