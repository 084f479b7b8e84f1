/*
 * List adapter for user search results that inflates item_user for every view type and wraps it in
 * a UserSearchViewHolder; binding is left to the holder.
 */
package usersearch

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseItemAdapter
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.UserSearchResult

class UserSearchAdapter() : BaseItemAdapter<UserSearchResult>() {

    override fun createHolder(parent: ViewGroup, viewType: Int): UserSearchViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.item_user, parent, false)
        return UserSearchViewHolder(view)
    }
}
