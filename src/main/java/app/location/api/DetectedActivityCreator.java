/*
 * Rebuilds a DetectedActivity from a safe-parcel holding two int fields, ids 1 and 2, which go to
 * the constructor in id order.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.DetectedActivity;

public final class DetectedActivityCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Both fields default to 0, so a parcel missing either one still yields an object, with 0 in
      // that slot.
      int field2 = 0;
      int field1 = 0;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if(fieldId != 1) {
            if(fieldId != 2) {
               // Other ids are skipped so the loop can continue to the end offset.
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               field2 = SafeParcelReader.readInt(parcel, header);
            }
         } else {
            field1 = SafeParcelReader.readInt(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new DetectedActivity(field1, field2);
   }

   public final Object[] newArray(int size) {
      return new DetectedActivity[size];
   }
}
