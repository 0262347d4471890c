/*
 * Rebuilds an ActivityTransitionEvent from a safe-parcel. It walks the tagged fields up to the end
 * offset from the object header, keeps two ints and a long by field id, and passes them to the
 * constructor in id order.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransitionEvent;

public final class ActivityTransitionEventCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int field2 = 0;
      long field3 = 0L;
      int field1 = 0;

      // Fields may arrive in any order; a repeated id overwrites the earlier value, and an absent
      // field keeps its zero default.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if(fieldId != 1) {
            if(fieldId != 2) {
               if(fieldId != 3) {
                  // Unknown ids are skipped by their declared size so the fields after them still
                  // line up.
                  SafeParcelReader.skipUnknownField(parcel, header);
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

      // Confirms the reader stopped exactly at the end offset recorded in the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ActivityTransitionEvent(field1, field2, field3);
   }

   public final Object[] newArray(int size) {
      return new ActivityTransitionEvent[size];
   }
}
