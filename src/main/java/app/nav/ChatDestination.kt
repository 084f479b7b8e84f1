/*
 * Navigation target for one chat's detail screen, parcelled as the base data followed by the chat
 * id; createIntent delegates to ChatDetailActivity, passing null as the third argument.
 */
package app.nav

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity

class ChatDestination(
    private val chatId: String
) : Destination() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatDestination> = object : Parcelable.Creator<ChatDestination> {
            override fun createFromParcel(parcel: Parcel): ChatDestination {
                return ChatDestination(parcel)
            }

            override fun newArray(size: Int): Array<ChatDestination?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The !! turns a missing string into a NullPointerException; writeToParcel writes the non-null
     * chatId in this position, so a round trip keeps it.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun createIntent(context: Context): Intent {
        return ChatDetailActivity.createIntent(context, chatId, null)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(chatId)
    }
}
