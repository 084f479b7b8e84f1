/*
 * Hides the loading indicator and shows the summary only when the search count is nonzero.
 */
package app.search

import presentation.base.PresenterView
import presentation.base.ViewState

class SummaryVisibilityAction(private val visibilityFlag: Int) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        val summaryView = view as SearchSummaryView
        // The count is compared only with zero: 0 hides the summary, while 5 or even -1 shows it.
        if (visibilityFlag == 0) {
            summaryView.setSummaryVisible(false)
        } else {
            summaryView.setSummaryVisible(true)
        }
    }
}
