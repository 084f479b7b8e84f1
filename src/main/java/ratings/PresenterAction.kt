/*
 * Work a ratings state asks of the presenter; RatingsPresenter.runPendingAction invokes it on the
 * current state.
 */
package ratings

interface PresenterAction {
    fun apply(presenter: RatingsPresenter)
}
