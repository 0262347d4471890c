/*
 * Wraps a camera-change delegate, registering itself with it through setWrapper on construction,
 * and bases equality, hashing and id() on the delegate alone, so wrappers around equal delegates
 * compare equal.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.internal.ICameraUpdateDelegate;

public final class CameraUpdate {
   public final ICameraUpdateDelegate delegate;

   public CameraUpdate(ICameraUpdateDelegate delegate) {
      this.delegate = delegate;
      delegate.setWrapper(this);
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other == null) {
         return false;
      } else if(this.getClass() != other.getClass()) {
         return false;
      } else {
         CameraUpdate update = (CameraUpdate)other;
         if(this.delegate == null) {
            if(update.delegate != null) {
               return false;
            }
         } else if(!this.delegate.equals(update.delegate)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      // Consistent with equals: 31 for a null delegate, otherwise 31 plus the delegate's hash.
      return 31 + (this.delegate == null ? 0 : this.delegate.hashCode());
   }

   public Object id() {
      return this.delegate;
   }
}
