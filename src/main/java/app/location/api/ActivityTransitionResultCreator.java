/*
 * Rebuilds an ActivityTransitionResult from a safe-parcel. Field 1 is a list of
 * ActivityTransitionEvent objects read through that type's creator, field 2 is a Bundle, and
 * either stays null if the parcel omits it.
 */
package app.location.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import java.util.ArrayList;

public final class ActivityTransitionResultCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      ArrayList events = null;
      Bundle bundle = null;

      // The loop stops at the end offset from the header; unknown ids are skipped, and a repeated
      // id keeps the last value read.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if(fieldId != 1) {
            if(fieldId != 2) {
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               bundle = SafeParcelReader.createBundle(parcel, header);
            }
         } else {
            events = SafeParcelReader.createTypedList(parcel, header, ActivityTransitionEvent.CREATOR);
         }
      }

      // Checks that the reader finished exactly at that end offset before the result is built.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ActivityTransitionResult(events, bundle);
   }

   public final Object[] newArray(int size) {
      return new ActivityTransitionResult[size];
   }
}
