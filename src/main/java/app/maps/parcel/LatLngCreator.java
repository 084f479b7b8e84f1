/*
 * Rebuilds a LatLng from a SafeParcel-formatted Parcel. The field loop is bounded by the end
 * position from the object header, and it is written as a do/while(true) whose only exit is the
 * end check at its top. Field 2 is read as the latitude and field 3 as the longitude, each as a
 * double. Other ids are skipped.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator {

    public LatLngCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Both coordinates default to 0.0, so a parcel that carries only field 2 yields
        // LatLng(latitude, 0.0).
        double longitude = 0.0D;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        double latitude = 0.0D;
        do
        {
            // The check runs before every header read, so an object with an empty body returns
            // LatLng(0.0, 0.0) straight away.
            if (parcel.dataPosition() >= end)
            {
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new LatLng(latitude, longitude);
            }
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
            // Although listed first, this branch runs only for ids other than 2 and 3, because the
            // order of case labels does not matter.
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 2:
                latitude = SafeParcelReader.readDouble(parcel, header);
                break;

            case 3:
                longitude = SafeParcelReader.readDouble(parcel, header);
                break;
            }
        } while (true);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new LatLng[i];
    }
}
