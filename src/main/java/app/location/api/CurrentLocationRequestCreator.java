/*
 * Rebuilds a zzs object from a safe-parcel of five fields: a boolean, a long, a float, another
 * long and an int. They are read by ids 1 to 5 and passed to the constructor in that order.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzs;

public final class CurrentLocationRequestCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // These values are what the constructor receives for any field the parcel omits; a parcel
      // holding only field 3 yields true, 50, the float read, Long.MAX_VALUE and
      // Integer.MAX_VALUE.
      boolean field1 = true;
      long field2 = 50L;
      float field3 = 0.0F;
      long field4 = Long.MAX_VALUE;
      int field5 = Integer.MAX_VALUE;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if(fieldId != 1) {
            if(fieldId != 2) {
               if(fieldId != 3) {
                  if(fieldId != 4) {
                     if(fieldId != 5) {
                        // Unknown ids are skipped, and a repeated id keeps the last value read.
                        SafeParcelReader.skipUnknownField(parcel, header);
                     } else {
                        field5 = SafeParcelReader.readInt(parcel, header);
                     }
                  } else {
                     field4 = SafeParcelReader.readLong(parcel, header);
                  }
               } else {
                  field3 = SafeParcelReader.readFloat(parcel, header);
               }
            } else {
               field2 = SafeParcelReader.readLong(parcel, header);
            }
         } else {
            field1 = SafeParcelReader.readBoolean(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzs(field1, field2, field3, field4, field5);
   }

   public final Object[] newArray(int size) {
      return new zzs[size];
   }
}
