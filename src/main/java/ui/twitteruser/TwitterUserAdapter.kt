/*
 * RecyclerView adapter that shows a list of TwitterUser rows. It passes the click handler to every
 * holder it creates, so a tapped row reports its bound user.
 */
package ui.twitteruser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.TwitterUser

class TwitterUserAdapter(private val onClick: (TwitterUser) -> Unit) :
    RecyclerView.Adapter<TwitterUserViewHolder>() {
    private val users = mutableListOf<TwitterUser>()
    override fun onBindViewHolder(holder: TwitterUserViewHolder, position: Int) {
        holder.setUser(users[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TwitterUserViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_twitter_user,
            parent, false
        )
        return TwitterUserViewHolder(onClick, view)
    }

    /**
     * Copies the items into its own list, so later changes to the caller's list are not shown.
     * notifyDataSetChanged then rebinds every visible row; an empty list leaves zero rows.
     */
    fun setUsers(users: List<TwitterUser>) {
        this.users.clear()
        this.users.addAll(users)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return users.size
    }
}
