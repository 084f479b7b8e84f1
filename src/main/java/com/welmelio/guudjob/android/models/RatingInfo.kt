/*
 * Sums up ratings as an average, a count and the current user's rating id, if there is one. It is
 * Parcelable: writeToParcel and the Parcel constructor share one field order, and CREATOR builds
 * instances through that constructor.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

data class RatingInfo(
    val average: Double,
    val count: Int,
    val currentUserRatingId: String?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(average)
        parcel.writeInt(count)
        parcel.writeString(currentUserRatingId)
    }

    /**
     * Reads must follow the write order of double, int, then string, or the fields are misread.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingInfo> = object : Parcelable.Creator<RatingInfo> {
            override fun createFromParcel(parcel: Parcel): RatingInfo {
                return RatingInfo(parcel)
            }

            override fun newArray(size: Int): Array<RatingInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
