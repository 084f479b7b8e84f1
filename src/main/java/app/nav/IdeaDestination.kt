/*
 * Navigation target for an idea screen, identified by a communication id that travels as the
 * idea_id_extra intent extra. The id is parcelled after the base class data and read back from the
 * same position.
 */
package app.nav

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity

class IdeaDestination(
    private val communicationId: String
) : Destination() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdeaDestination> = object : Parcelable.Creator<IdeaDestination> {
            override fun createFromParcel(parcel: Parcel): IdeaDestination {
                return IdeaDestination(parcel)
            }

            override fun newArray(size: Int): Array<IdeaDestination?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null read fails at the !!; writeToParcel cannot produce one, because communicationId is a
     * non-null String.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun createIntent(context: Context): Intent =
        Intent(context, IdeaActivity::class.java)
            .putExtra("idea_id_extra", communicationId)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(communicationId)
    }
}
