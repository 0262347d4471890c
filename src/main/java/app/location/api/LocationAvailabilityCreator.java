/*
 * Rebuilds a LocationAvailability from a safe-parcel of four numeric fields and a zzbo array. The
 * constructor takes field 4 first, then fields 1, 2, 3 and 5, so the argument order differs from
 * the id order.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.zzbo;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // These are the defaults for absent fields: a parcel holding only field 5 gives the
      // constructor 1000, 1, 1, 0 and the array read. If field 5 is absent, the array stays null.
      int field4 = 1000;
      int field1 = 1;
      int field2 = 1;
      long field3 = 0L;
      zzbo[] field5 = null;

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
                        field5 = SafeParcelReader.createTypedArray(parcel, header, zzbo.CREATOR);
                     }
                  } else {
                     field4 = SafeParcelReader.readInt(parcel, header);
                  }
               } else {
                  field3 = SafeParcelReader.readLong(parcel, header);
               }
            } else {
               field2 = SafeParcelReader.readInt(parcel, header);
            }
         } else {
            field1 = SafeParcelReader.readInt(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new LocationAvailability(field4, field1, field2, field3, field5);
   }

   public final Object[] newArray(int size) {
      return new LocationAvailability[size];
   }
}
