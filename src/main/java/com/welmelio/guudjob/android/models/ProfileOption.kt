/*
 * Holds one profile choice: an id, an optional job name and rating type, and an editable flag. It
 * is Parcelable: writeToParcel and the Parcel constructor must use the same field order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

data class ProfileOption(
    val profileId: String,
    val jobName: String?,
    val ratingType: RatingType?,
    val editable: Boolean
): Parcelable {

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(profileId)
        destination.writeString(jobName)
        destination.writeSerializable(ratingType)
        // The Boolean is stored as an Int, and the constructor reads any value above zero as true.
        destination.writeInt(if (editable) 1 else 0)
    }

    /**
     * readString()!! throws if profileId comes back null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readSerializable() as RatingType?,
        source.readInt() > 0
    )

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileOption> = object : Parcelable.Creator<ProfileOption> {
            override fun createFromParcel(parcel: Parcel): ProfileOption {
                return ProfileOption(parcel)
            }

            override fun newArray(size: Int): Array<ProfileOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
