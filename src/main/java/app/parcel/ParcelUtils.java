package app.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Base64Utils;

/**
 * Utility methods for converting Parcelables to byte[] and back.
 */
public final class ParcelUtils   {

  /**
   * Reads a Parcelable as a byte[] from a specified intent, or returns null if the extra is missing.
   */
  public static <T extends WritableParcelable> T fromIntent(Intent intent, String key,
      Parcelable.Creator<T> creator) {
    // A missing extra gives null here, so the caller gets null instead of an exception.
    byte[] parcelData = intent.getByteArrayExtra(key);
    if (parcelData == null) {
      return null;
    }
    return fromBytes(parcelData, creator);
  }

  /**
   * Creates the Parcelable from a byte buffer.
   */
  public static <T extends WritableParcelable> T fromBytes(byte[] bytes, Parcelable.Creator<T> creator) {
    // Only the creator is checked. A null bytes array fails at bytes.length.
    Preconditions.checkNotNull(creator);
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(bytes, 0, bytes.length);
    // After unmarshall the read position sits at the end of the data. It must go back to 0, or the
    // creator would read nothing.
    parcel.setDataPosition(0);
    T result = creator.createFromParcel(parcel);
    parcel.recycle();
    return result;
  }

  public static <T extends WritableParcelable> void putIntoIntent(T parcelable, Intent intent, String key) {
    byte[] bytes = toBytes(parcelable);
    intent.putExtra(key, bytes);
  }

  public static <T extends WritableParcelable> byte[] toBytes(T parcelable) {
    Parcel parcel = Parcel.obtain();
    // Flags 0: the parcelable is not written as a return value.
    parcelable.writeToParcel(parcel, 0);
    // marshall copies the contents out, so the parcel can be recycled right after.
    byte[] bytes = parcel.marshall();
    parcel.recycle();
    return bytes;
  }

  public static <T extends WritableParcelable> T fromEncodedString(String string,
      Parcelable.Creator<T> creator) {
    // The string must come from toEncodedString for the same type, so the creator matches the
    // layout that was written.
    byte[] data = Base64Utils.decode(string);
    return fromBytes(data, creator);
  }

  /**
   * Converts a Parcelable to an encoded string.
   */
  public static <T extends WritableParcelable> String toEncodedString(T parcelable) {
    byte[] buffer = toBytes(parcelable);
    return Base64Utils.encode(buffer);
  }
}
