/*
 * Navigation target that opens the home screen on a given room. The room id is nested in a Bundle
 * under ARG_DEFAULT_ROOM_ID, and that Bundle goes into the intent under
 * EXTRA_COMMUNICATION_BUNDLE, so the receiver must read both keys in that nesting. Parcelling
 * writes the id after Destination's data.
 */
package app.nav

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity

class HomeDestination(
    private val roomId: String
) : Destination() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeDestination> = object : Parcelable.Creator<HomeDestination> {
            override fun createFromParcel(parcel: Parcel): HomeDestination {
                return HomeDestination(parcel)
            }

            override fun newArray(size: Int): Array<HomeDestination?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the id that writeToParcel wrote; a null string fails at the !!.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun createIntent(context: Context): Intent {
        val intent = Intent(context, HomeActivity::class.java)
        val bundle = Bundle()
        bundle.putString("ARG_DEFAULT_ROOM_ID", roomId)
        intent.putExtra("EXTRA_COMMUNICATION_BUNDLE", bundle)
        return intent
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(roomId)
    }
}
