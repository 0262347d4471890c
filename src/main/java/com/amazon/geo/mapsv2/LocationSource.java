/*
 * A pluggable location supplier: activate hands it a listener for new Location values, and
 * deactivate ends that.
 */
package com.amazon.geo.mapsv2;

import android.location.Location;

public interface LocationSource {
   void activate(LocationSource.OnLocationChangedListener listener);

   void deactivate();

   public interface OnLocationChangedListener {
      void onLocationChanged(Location location);
   }
}
