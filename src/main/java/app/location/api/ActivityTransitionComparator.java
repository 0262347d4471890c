/*
 * Orders ActivityTransition objects for sorting: activity type decides first, and transition type
 * is compared only when activity types tie.
 */
package app.location.api;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

public final class ActivityTransitionComparator implements Comparator {
   // Orders by activity type first, then by transition type.
   public final int compare(Object first, Object second) {
      ActivityTransition firstTransition = (ActivityTransition)first;
      ActivityTransition secondTransition = (ActivityTransition)second;
      // Both arguments are checked for null before any getter is read; an argument of another type
      // already fails at the casts above.
      Preconditions.checkNotNull(firstTransition);
      Preconditions.checkNotNull(secondTransition);
      int firstActivity = firstTransition.getActivityType();
      int secondActivity = secondTransition.getActivityType();
      if(firstActivity != secondActivity) {
         // Compares instead of subtracting, so extreme int values cannot overflow; activity 3
         // against 7 gives -1.
         return firstActivity < secondActivity?-1:1;
      } else {
         int firstType = firstTransition.getTransitionType();
         int secondType = secondTransition.getTransitionType();
         // Reached only when activities match: transition 0 against 1 gives -1, and an equal pair
         // gives 0.
         return firstType == secondType?0:(firstType < secondType?-1:1);
      }
   }
}
