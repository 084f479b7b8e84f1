/*
 * Round-trips a small WritableParcelable through ParcelUtils two ways, as an encoded string and as
 * an Intent extra. It also checks that a missing extra reads back as null. Point is a data class,
 * so each equality check compares name and x.
 */
package app.parcel

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelUtilsTest {

    /** Test data: two fields written in order. */
    data class Point(val name: String, val x: Int) : WritableParcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeInt(x)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Point> {
            /**
             * Reads in the order writeToParcel wrote, string then int; if either side changed
             * order, the parcel would be misread.
             */
            override fun createFromParcel(source: Parcel) = Point(source.readString()!!, source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<Point>(size)
        }
    }

    @Test
    fun encodedStringAndIntentExtraReadBackTheSameValue() {
        val point = Point("a", 7)
        assertEquals(point, ParcelUtils.fromEncodedString(ParcelUtils.toEncodedString(point), Point.CREATOR))
        val intent = Intent()
        ParcelUtils.putIntoIntent(point, intent, "p")
        assertEquals(point, ParcelUtils.fromIntent(intent, "p", Point.CREATOR))
    }

    @Test
    fun missingIntentExtraGivesNull() {
        assertNull(ParcelUtils.fromIntent(Intent(), "p", Point.CREATOR))
    }
}
