/*
 * A RecyclerView list whose rows RankingListItemFactory builds from the items RankingPresenter
 * pushes, together with the user id from the "userId" argument.
 */
package com.welmelio.guudjob.userinterface.ranking.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.RankingItem
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingAdapter
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingListItemFactory
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

/** A ranking list (arguments "userId", "limited") filled by its RankingPresenter. */
abstract class UserRankingFragment : OldPresenterFragment() {

    /**
     * Belongs to the fragment rather than the view, so a recreated list gets the same adapter and
     * items.
     */
    private val adapter = RankingAdapter()

    /**
     * Throws when the arguments or the "userId" key are missing.
     */
    fun readUserIdArgument(): String = requireArguments().getString("userId")!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            // A fixed id lets the view hierarchy save and restore the list's state, such as its
            // scroll position.
            id = R.id.rankingList
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@UserRankingFragment.adapter
        }

    fun showRanking(items: List<RankingItem>) {
        // The last argument to the factory is an empty string.
        adapter.setItems(RankingListItemFactory.create(items, readUserIdArgument(), ""))
    }
}
