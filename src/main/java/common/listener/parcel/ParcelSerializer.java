package common.listener.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import app.service.internal.Preconditions;

/**
* Helper class for reading in objects that were written as parcels.
*/
public final class ParcelSerializer {
  /**
  * Reads the object from the byte array {@code content}.
  */
  @RecentlyNonNull
  public static <T extends SafeParcelable> T deserializeFromBytes(@RecentlyNonNull byte[] content, @RecentlyNonNull Parcelable.Creator<T> creator) {
    Preconditions.checkNotNull(creator);
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(content, 0, content.length);
    parcel.setDataPosition(0);
    T createFromParcel = creator.createFromParcel(parcel);
    parcel.recycle();
    return createFromParcel;
  }

  /**
  * Reads an object from the Intent extra value.
  *
  * @param intent Intent that holds the extra value.
  * @param name Name of the extra.
  * @param creator Creator for the object.
  * @param <T> Type of the object.
  * @return The object, or null if not found.
  */
  @RecentlyNullable
  public static <T extends SafeParcelable> T deserializeFromIntentExtra(
      @RecentlyNonNull Intent intent, @RecentlyNonNull String name, @RecentlyNonNull Parcelable.Creator<T> creator) {
    byte[] byteArray = intent.getByteArrayExtra(name);
    if (byteArray == null) {
      return null;
    }
    return deserializeFromBytes(byteArray, creator);
  }
}
