/*
 * Binds one idea row by passing the idea to IdeaItemHelper in item display mode. A tap on the row
 * container opens IdeaActivity for that idea's id, started from the given fragment.
 */
package app.ui.adapters

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity
import com.welmelio.guudjob.userinterface.ideas.IdeaItemHelper

class IdeaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val helper: IdeaItemHelper = IdeaItemHelper(itemView, IdeaItemHelper.DisplayMode.ITEM)
    private val container: View = itemView.findViewById(R.id.ideaItemContainer)

    fun bind(idea: Idea, fragment: Fragment) {
        helper.bind(idea)

        // The listener is set again on each bind, so a recycled row opens the idea it now shows.
        container.setOnClickListener { v -> IdeaActivity.start(fragment, idea.id) }
    }
}
