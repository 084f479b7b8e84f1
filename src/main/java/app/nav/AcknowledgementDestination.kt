/*
 * Navigation target that opens the acknowledgement detail screen with an optional recognition id
 * and can be passed through a Parcel. writeToParcel appends the id after the base class data, and
 * the private constructor reads it back, so the two must keep the same order. A null id is written
 * and read back as null.
 */
package app.nav

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity

class AcknowledgementDestination(
    private val internalRecognitionId: String?
) : Destination() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcknowledgementDestination> = object : Parcelable.Creator<AcknowledgementDestination> {
            override fun createFromParcel(parcel: Parcel): AcknowledgementDestination {
                return AcknowledgementDestination(parcel)
            }

            override fun newArray(size: Int): Array<AcknowledgementDestination?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(parcel.readString())

    override fun createIntent(context: Context): Intent =
        Intent(context, AcknowledgementDetailActivity::class.java)
            .putExtra("destinationParam", internalRecognitionId)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(internalRecognitionId)
    }
}
