/*
 * Lists ranking items in a BaseItemAdapter, taking each row's view type from its item and building
 * holders through NotificationListUtils.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking

import app.adapter.BaseItemAdapter
import android.view.ViewGroup

class RankingAdapter: BaseItemAdapter<RankingItem>() {

    override fun getItemViewType(position: Int) = items[position].viewType()

    override fun createHolder(parent: ViewGroup, viewType: Int) = NotificationListUtils.create(parent, viewType)

}
