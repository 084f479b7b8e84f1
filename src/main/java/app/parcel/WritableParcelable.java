package app.parcel;

import android.os.Parcelable;

/**
 * A Parcelable that ParcelUtils writes to bytes and reads back with its creator.
 */
public interface WritableParcelable extends Parcelable {
}
