/*
 * Presenter state that, when applied, hides loading and passes its results to a SearchView2.
 */
package app.search4

import presentation.base.PresenterView
import presentation.base.ViewState

class ResultsState<T : Any> constructor(private val results: List<T>) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        (view as SearchView2<T>).onResultsLoaded(results)
    }
}
