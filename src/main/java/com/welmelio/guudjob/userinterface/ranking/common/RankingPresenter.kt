/*
 * Base for presenters that load one user's ranking. Subclasses start the request in loadRanking
 * and hand the answer to a RankingCallback, which stores the items and pushes them to the attached
 * UserRankingFragment. The load starts once per presenter, and each attach replays the stored
 * items, so a recreated fragment shows them without a new request.
 */
package com.welmelio.guudjob.userinterface.ranking.common

import android.content.Context
import com.welmelio.guudjob.android.models.RankingItem
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment
import failure.FailureType

/** Loads one ranking for a user and keeps the last result for the attached list. */
abstract class RankingPresenter(context: Context, protected val userId: String) : BasePresenter(context) {

    /**
     * Null until the first answer; a failure leaves it as it was.
     */
    private var items: List<RankingItem>? = null

    abstract fun loadRanking()

    /**
     * Set before loadRanking runs, so an attach during the load does not start a second request.
     */
    private var requested = false

    /** The first attach starts the load; later ones replay the last result. */
    override fun attachFragment(fragment: OldPresenterFragment?) {
        super.attachFragment(fragment)
        if (!requested) {
            requested = true
            loadRanking()
        }
        items?.let { show(it) }
    }

    /**
     * With a fragment of another type, or none, nothing is shown, but the items are still kept for
     * the next attach.
     */
    private fun show(items: List<RankingItem>) {
        (fragment as? UserRankingFragment)?.showRanking(items)
    }

    /** Hands a repository answer to the presenter. */
    class RankingCallback(private val presenter: RankingPresenter) {
        fun onRanking(items: List<RankingItem>) {
            presenter.items = items
            presenter.show(items)
        }

        /**
         * Failures go to BasePresenter's handling and are not stored, so an attach does not replay
         * them.
         */
        fun onFailure(type: FailureType) = presenter.onFailure(type)
    }
}
