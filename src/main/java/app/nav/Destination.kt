/*
 * Base for notification and deep-link targets that can be parcelled and turned into an intent.
 */
package app.nav

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * A screen to go to, as a push notification or a deep link names it; it travels as a Parcelable and
 * builds the intent that opens its screen. The base writes nothing to the parcel: each subclass
 * writes and reads only its own fields.
 */
abstract class Destination : Parcelable {

    /**
     * Each subclass names its own screen and extras here.
     */
    abstract fun createIntent(context: Context): Intent

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
}
