/*
 * Rebuilds a LocationRequest from a safe-parcel of nine fields with ids 1 to 9. The fields are
 * read through a switch and passed to the constructor in id order.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;

public final class LocationRequestCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Each local starts at the value the constructor gets when its field is absent. A parcel
      // holding only field 1 yields that int followed by 3600000, 600000, false, Long.MAX_VALUE,
      // Integer.MAX_VALUE, 0.0, 0 and false.
      boolean field4 = false;
      boolean field9 = false;
      int field1 = 102;
      long field2 = 3600000L;
      long field3 = 600000L;
      long field5 = Long.MAX_VALUE;
      int field6 = Integer.MAX_VALUE;
      float field7 = 0.0F;
      long field8 = 0L;

      // Fields are read until the end offset from the header; their order in the parcel does not
      // matter, and a repeated id keeps the last value.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            field1 = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            field2 = SafeParcelReader.readLong(parcel, header);
            break;
         case 3:
            field3 = SafeParcelReader.readLong(parcel, header);
            break;
         case 4:
            field4 = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 5:
            field5 = SafeParcelReader.readLong(parcel, header);
            break;
         case 6:
            field6 = SafeParcelReader.readInt(parcel, header);
            break;
         case 7:
            field7 = SafeParcelReader.readFloat(parcel, header);
            break;
         case 8:
            field8 = SafeParcelReader.readLong(parcel, header);
            break;
         case 9:
            field9 = SafeParcelReader.readBoolean(parcel, header);
            break;
         default:
            // Unknown ids are skipped by size so the fields after them still parse.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new LocationRequest(field1, field2, field3, field4, field5, field6, field7, field8, field9);
   }

   public final Object[] newArray(int size) {
      return new LocationRequest[size];
   }
}
