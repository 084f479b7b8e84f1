/*
 * Shows Idea items in a RecyclerView. It inflates item_idea rows and hands each row's idea and the
 * owning fragment to IdeaViewHolder. The adapter keeps its own copy of the list, so new data
 * reaches the screen only through replaceIdeas.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Idea

class IdeaAdapter(items: ArrayList<Idea>, private val fragment: Fragment) : RecyclerView.Adapter<IdeaViewHolder>() {

    private val ideas = mutableListOf<Idea>()

    init {

        // The items are copied, so later edits to the caller's list are not shown.
        for (idea in items) {
            this.ideas.add(idea)
        }
    }

    override fun onBindViewHolder(viewHolder: IdeaViewHolder, position: Int) {
        val idea = ideas[position]
        viewHolder.bind(idea, fragment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdeaViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_idea, parent, false)
        return IdeaViewHolder(v)
    }

    override fun getItemCount(): Int {
        return ideas.size
    }

    fun replaceIdeas(newItems: ArrayList<Idea>) {
        ideas.clear()
        ideas.addAll(newItems)
        // Every row is redrawn because the whole list was swapped.
        notifyDataSetChanged()
    }
}
