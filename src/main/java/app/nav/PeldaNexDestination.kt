/*
 * Navigation target for PeldaNexActivity with no arguments. It adds nothing to the parcel, the
 * private parcel constructor ignores its input, and the intent comes from the activity's Launcher.
 */
package app.nav

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.ranking.rated.PeldaNexActivity

class PeldaNexDestination() : Destination() {

    companion object {
        /**
         * Static CREATOR field that Android requires for recreating this Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PeldaNexDestination> = object : Parcelable.Creator<PeldaNexDestination> {
            override fun createFromParcel(parcel: Parcel): PeldaNexDestination {
                return PeldaNexDestination(parcel)
            }

            override fun newArray(size: Int): Array<PeldaNexDestination?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this()

    override fun createIntent(context: Context) = PeldaNexActivity.Launcher.createIntent(context)

}
