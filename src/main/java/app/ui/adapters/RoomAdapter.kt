package app.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Room

/**
 * The rooms list is kept, not copied, so addRooms also fills a list the caller passed in.
 */
class RoomAdapter(
    private val rooms: MutableList<Room> = ArrayList(),
    private val onItemSelectedListener: OnRoomSelectedListener
) : RecyclerView.Adapter<RoomViewHolder>() {

    interface OnRoomSelectedListener {
        fun onRoomSelected(room: Room)
    }

    /**
     * -1 means no room is selected.
     */
    private var selectedPosition = -1

    /**
     * Replaces the rooms shown (each emission holds the whole list), and selectedPosition keeps
     * pointing at the same index.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addRooms(newRooms: List<Room>) {
        rooms.clear()
        rooms.addAll(newRooms)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RoomViewHolder, position: Int) {
        val room = rooms[position]
        val isSelected = (selectedPosition == position)
        viewHolder.bind(room, onItemSelectedListener, isSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_room, parent, false)
        return RoomViewHolder(v)
    }

    override fun getItemCount(): Int {
        return rooms.size
    }

    /**
     * Both the old row and the new row are redrawn, so only one shows as selected.
     */
    fun setSelectedPosition(position: Int) {
        val previousSelectedPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousSelectedPosition)
        notifyItemChanged(selectedPosition)
    }
}
