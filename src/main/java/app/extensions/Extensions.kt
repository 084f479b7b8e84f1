/*
 * One-line helpers for number and country formatting, MIME lookup, observing LiveData with a
 * lambda and dialing. Others encode Parcel booleans and convert a Map to a Bundle or a Place to a
 * UserAddress.
 */
package app.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.webkit.MimeTypeMap

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.android.libraries.places.compat.Place
import com.welmelio.guudjob.android.models.UserAddress

import org.apache.commons.lang3.StringUtils

import java.io.File
import java.util.Locale

/**
 * Uses the default locale, so formatDouble(3.14159, 2) gives "3.14" or "3,14" depending on the
 * device.
 */
fun formatDouble(d: Double, numberOfdecimals: Int) = "%.${numberOfdecimals}f".format(d)

fun Locale.getCountryName(countryCode: String): String = StringUtils.capitalize(Locale(language, countryCode).displayCountry)

fun File.getMimeType(): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(absolutePath)
    return if (extension == null) {
        null
    } else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}

fun <T> LiveData<T>.observe(lifecycleOwner: LifecycleOwner, observerAction: (T) -> Unit) = observe(lifecycleOwner, Observer {
    observerAction(it)
})

/**
 * Returns false instead of throwing when the dial screen cannot be started, for example when no
 * app handles it.
 */
fun Context.dial(number: String): Boolean = try {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    true
} catch (e: Exception) {
    e.printStackTrace()
    false
}

/**
 * Pairs with writeBoolean as one byte in which any nonzero value reads as true. Both sides must
 * read and write fields in the same order.
 */
fun Parcel.readBoolean(): Boolean = this.readByte().toInt() != 0

fun Map<String, String>.toBundle() = Bundle().also { bundle ->
    toList().forEach {
        bundle.putString(it.first, it.second)
    }
}

fun Parcel.writeBoolean(value: Boolean) = this.writeByte(if (value) 1 else 0)

/**
 * Latitude and longitude keep the UserAddress defaults when the place has no coordinates, and
 * rawAddress stays unset when the place has no address.
 */
fun Place.toUserAddress() = UserAddress().also { userAddress ->
    latLng?.let {
        userAddress.latitude = it.latitude
        userAddress.longitude = it.longitude
    }
    address?.let { userAddress.rawAddress = it.toString() }
}
