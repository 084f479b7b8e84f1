/*
 * Rebuilds a LatLngBounds from a SafeParcel-formatted Parcel. createFromParcel reads the object
 * header to learn where this object's data ends, then walks the fields in whatever order they
 * appear. Fields 2 and 3 go to LatLng.CREATOR for the southwest and northeast corners, and any
 * other field id is skipped. newArray supplies typed arrays to the Parcelable framework.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator implements Parcelable.Creator {

    public LatLngBoundsCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The returned position bounds the loop below, so a nested object's fields are not
        // mistaken for this object's.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both corners start as null, so a parcel without field 2 or 3 passes null on to the
        // LatLngBounds constructor.
        LatLng southwest = null;
        LatLng northeast = null;
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
            case 2:
                southwest = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                break;

            case 3:
                northeast = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                break;

            default:
                // The field's own header gives its size, so unrecognised ids are stepped over and
                // a parcel with extra fields still parses.
                SafeParcelReader.skipUnknownField(parcel, header);
                break;
            }
        }
        // Confirms the loop stopped exactly at the end recorded in the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LatLngBounds(southwest, northeast);
    }

    @Override
    public final Object[] newArray(int i)
    {
        // The array is created as LatLngBounds[] even though the declared return type is Object[].
        return new LatLngBounds[i];
    }
}
