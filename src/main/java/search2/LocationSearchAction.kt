/*
 * View state carrying optional coordinates and a query; applying it calls onLocationSearch on a
 * view that must implement LocationSearchListener.
 */
package search2

import presentation.base.PresenterView
import presentation.base.ViewState

class LocationSearchAction(
    val latitude: Double?,
    val longitude: Double?,
    val query: String?
) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as LocationSearchListener).onLocationSearch(latitude, longitude, query)
    }
}
