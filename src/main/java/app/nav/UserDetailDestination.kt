/*
 * Navigation target that always opens the detail screen for the current user, so it stores no id.
 * Its parcel form is only Destination's data, and the parcel constructor reads nothing.
 */
package app.nav

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

class UserDetailDestination() : Destination() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDetailDestination> = object : Parcelable.Creator<UserDetailDestination> {
            override fun createFromParcel(parcel: Parcel): UserDetailDestination {
                return UserDetailDestination(parcel)
            }

            override fun newArray(size: Int): Array<UserDetailDestination?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this()

    /**
     * Uses the current-user variant, so no id is needed.
     */
    override fun createIntent(context: Context) = UserDetailActivity.createIntentForCurrentUser(context)
}
