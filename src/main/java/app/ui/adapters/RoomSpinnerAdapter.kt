/*
 * Feeds a spinner with rooms. It draws both the closed view and each drop-down row with the same
 * layout: the room name plus an icon chosen by room type. A recycled convertView is reused when
 * Android passes one.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Room

class RoomSpinnerAdapter (context: Context, rooms: List<Room>) : ArrayAdapter<Room?>(context, R.layout.item_spinner_room, R.id.txtRoomName, rooms) {
    @DrawableRes
    private fun getRoomIcon(room: Room?): Int {
        // Maps the three known roomType strings to icons. Any other value, including a null room
        // or type, throws, so a room of an unlisted type fails as soon as its row is drawn.
        return when(room?.roomType) {
            "public_room" -> R.drawable.ic_room_public
            "official_room" -> R.drawable.ic_room_official
            "feed_room" -> R.drawable.ic_room_feed
            else -> throw RuntimeException("unknown room type");
        }
    }

    private fun getRoomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated only when there is no recycled view to reuse.
        val v = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_spinner_room, parent, false)
        val room = getItem(position)
        val txtView = v.findViewById<TextView>(R.id.txtRoomName)
        txtView.text = room!!.name
        val imgView = v.findViewById<ImageView>(R.id.imgRoom)
        imgView.setImageResource(getRoomIcon(room))
        return v
    }

    /**
     * The drop-down rows and the selected view share one builder, so both look the same.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getRoomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getRoomView(position, convertView, parent)
    }
}
