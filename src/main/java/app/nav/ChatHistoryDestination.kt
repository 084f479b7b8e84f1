/*
 * Navigation target for the chat and notifications history screen. It has no fields, so it writes
 * nothing beyond Destination's parcel data, and its parcel constructor reads nothing.
 */
package app.nav

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.chat.history.ChatAndNotificationsActivity

class ChatHistoryDestination() : Destination() {

    companion object {
        /**
         * CREATOR still has to exist so Android can rebuild this type from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChatHistoryDestination> = object : Parcelable.Creator<ChatHistoryDestination> {
            override fun createFromParcel(parcel: Parcel): ChatHistoryDestination {
                return ChatHistoryDestination(parcel)
            }

            override fun newArray(size: Int): Array<ChatHistoryDestination?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this()

    override fun createIntent(context: Context) = ChatAndNotificationsActivity.createIntent(context)
}
