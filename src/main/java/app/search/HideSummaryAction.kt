package app.search

import presentation.base.PresenterView
import presentation.base.ShowLoadingState

/**
 * A loading state that also hides the search summary; the target view must implement
 * SearchSummaryView or the cast fails.
 */
class HideSummaryAction : ShowLoadingState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as SearchSummaryView).setSummaryVisible(false)
    }
}
