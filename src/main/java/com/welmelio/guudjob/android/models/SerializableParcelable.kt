/*
 * Makes models Parcelable by writing each one whole as a Serializable, with a generic creator that
 * reads it back and casts it to the expected class.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Models passed in Intents and Bundles: they travel as their Serializable form, so every property type
 * must be Serializable too. Each class still declares `@JvmField val CREATOR = parcelCreator<X>()`.
 */
interface SerializableParcelable : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)
}

/**
 * Because T is reified, the cast checks the real class, so a parcel holding another type fails
 * with ClassCastException.
 */
inline fun <reified T : Serializable> parcelCreator(): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = source.readSerializable() as T

    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
