/*
 * Holds one row's views and the TwitterUser bound to it. setUser stores the user and, when it is
 * not null, fills the name, avatar and handle views. The root view's click listener is attached
 * once at construction and reports to onClick whatever user is stored at tap time.
 */
package ui.twitteruser

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.TwitterUser
import com.welmelio.guudjob.userinterface.views.AvatarView

class TwitterUserViewHolder(
    private val onClick: (TwitterUser) -> Unit,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Stays null until setUser is given a user. setUser(null) clears it without resetting the
     * views, so the row keeps its old text but clicks are ignored.
     */
    private var _user: TwitterUser? = null
    /**
     * Lazy lookups run on first access. rootViewLazy resolves in init, and the others resolve at the
     * first bind.
     */
    private val rootViewLazy by lazy { itemView.findViewById<View>(R.id.itemTwitterUserRoot) }
    private val nameViewLazy by lazy { itemView.findViewById<TextView>(R.id.itemTwitterUserName) }
    private val pictureViewLazy by lazy { itemView.findViewById<AvatarView>(R.id.itemTwitterUserPicture) }
    private val handleViewLazy by lazy { itemView.findViewById<TextView>(R.id.itemTwitterUserId) }

    init {
        rootViewLazy.setOnClickListener {
            onItemClicked(it)
        }
    }

    private fun onItemClicked(view: View) {
        val user = this._user
        if (user != null) onClick(user)
    }


    private fun getHandleView(): TextView {
        return handleViewLazy
    }

    private fun getNameView(): TextView {
        return nameViewLazy
    }

    private fun getPictureView(): AvatarView {
        return pictureViewLazy
    }

    private fun getRootView(): View {
        return rootViewLazy
    }


    @SuppressLint("SetTextI18n")
    private fun bind(user: TwitterUser) {
        getNameView().text = user.name
        getPictureView().item = AvatarItem(
            user.name,
            user.picture
        )
        // The handle is shown with a leading @, so handle abc becomes @abc; this concatenation is
        // why the i18n lint check is suppressed.
        getHandleView().text = "@${user.handle}"
    }

    fun getUser(): TwitterUser? {
        return _user
    }

    fun setUser(user: TwitterUser?) {
        this._user = user
        user?.let {
            bind(it)
        }
    }


}
