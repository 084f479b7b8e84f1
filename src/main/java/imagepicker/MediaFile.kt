package imagepicker

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * Represents a media from the camera or gallery (or any other source).
 *
 * @property uri The uri of the file that points to the desired media resource.
 * @property file The java.io file of that was retrieved with the uri.
 */
data class MediaFile(val uri: Uri, val file: File) : Parcelable {

	/**
	 * Fields must be read in the order writeToParcel writes them: uri, then file. The !! throws if
	 * the uri was read back as null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readParcelable(Uri::class.java.classLoader)!!,
		parcel.readSerializable() as File
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(uri, flags)
		parcel.writeSerializable(file)
	}

	override fun describeContents(): Int {
		// No file descriptors are written, so no special content flags.
		return 0
	}

	companion object CREATOR : Parcelable.Creator<MediaFile> {
		override fun createFromParcel(parcel: Parcel): MediaFile {
			return MediaFile(parcel)
		}

		override fun newArray(size: Int): Array<MediaFile?> {
			return arrayOfNulls(size)
		}
	}

}
