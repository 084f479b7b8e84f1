/*
 * Binds one room row: an avatar built from the room's name and icon, the name text, and the
 * selected state passed in by the adapter. A tap reports this room to the selection listener.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.userinterface.views.AvatarView

class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarView: AvatarView
    private val nameView: TextView

    init {
        this.avatarView = itemView.findViewById(R.id.imgRoom)
        this.nameView = itemView.findViewById(R.id.txtRoom)
    }

    fun bind(room: Room, onItemSelectedListener: RoomAdapter.OnRoomSelectedListener, selected: Boolean) {

        avatarView.item = AvatarItem(room.name, room.icon)
        nameView.text = room.name

        // The selected state is set on every bind, so a recycled row does not keep an old
        // highlight.
        itemView.isSelected = selected

        itemView.setOnClickListener { onItemSelectedListener.onRoomSelected(room) }
    }
}
