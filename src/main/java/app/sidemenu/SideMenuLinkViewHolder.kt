/*
 * Shows one menu link's title and, on tap, opens its URL with an ACTION_VIEW intent so the system
 * chooses which app handles it.
 */
package app.sidemenu

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.MenuLink

class SideMenuLinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.txt_link)

    fun bind(menuLink: MenuLink) {
        titleView.text = menuLink.title
        // The listener is replaced on each bind, so a recycled row opens the link it currently
        // shows.
        titleView.setOnClickListener { openLink(menuLink) }
    }

    private fun openLink(menuLink: MenuLink) {
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(menuLink.url))
        itemView.context.startActivity(viewIntent)
    }
}
