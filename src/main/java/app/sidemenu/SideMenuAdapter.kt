/*
 * Feeds a RecyclerView with menu links: setItems replaces the whole list, onCreateViewHolder
 * inflates one row per holder, and onBindViewHolder hands the link at each position to
 * SideMenuLinkViewHolder.
 */
package app.sidemenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.MenuLink

class SideMenuAdapter : RecyclerView.Adapter<SideMenuLinkViewHolder>() {

    /**
     * setItems copies into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private val items = mutableListOf<MenuLink>()

    override fun onBindViewHolder(viewHolder: SideMenuLinkViewHolder, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SideMenuLinkViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sidemenu_link, parent, false)
        return SideMenuLinkViewHolder(view)
    }

    fun setItems(newItems: List<MenuLink>) {
        items.clear()
        items.addAll(newItems)
        // The list is replaced in place, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
