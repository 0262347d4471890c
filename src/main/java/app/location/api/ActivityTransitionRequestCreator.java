/*
 * Rebuilds an ActivityTransitionRequest from a safe-parcel. Fields 1 and 3 are typed lists built
 * with the ActivityTransition and ClientIdentity creators, and fields 2 and 4 are strings. All
 * four start as null, so any field the writer left out reaches the constructor as null.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;

import java.util.ArrayList;

public final class ActivityTransitionRequestCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      ArrayList field1 = null;
      String field2 = null;
      ArrayList field3 = null;
      String field4 = null;

      // Reads header by header until the position reaches the end offset from
      // validateObjectHeader, dispatching on the field id; a repeated id replaces the earlier
      // value.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if(fieldId != 1) {
            if(fieldId != 2) {
               if(fieldId != 3) {
                  if(fieldId != 4) {
                     // Ids outside 1 to 4 are skipped so the rest of the object is still read.
                     SafeParcelReader.skipUnknownField(parcel, header);
                  } else {
                     field4 = SafeParcelReader.createString(parcel, header);
                  }
               } else {
                  field3 = SafeParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
               }
            } else {
               field2 = SafeParcelReader.createString(parcel, header);
            }
         } else {
            field1 = SafeParcelReader.createTypedList(parcel, header, ActivityTransition.CREATOR);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ActivityTransitionRequest(field1, field2, field3, field4);
   }

   public final Object[] newArray(int size) {
      return new ActivityTransitionRequest[size];
   }
}
