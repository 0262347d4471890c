/*
 * Push-based location source: activate hands over a listener that receives each new Location
 * through onLocationChanged. Updates keep arriving until deactivate is called, so every activate
 * needs a matching deactivate to stop delivery.
 */
package com.amazon.geo.mapsv2.internal;

import android.location.Location;

public interface ILocationSourcePrimitive {
    /**
     * Activates this provider. This provider will notify the supplied listener
     * until you call deactivate().
     */
    void activate(OnLocationChangedListener onLocationChangedListener);

    /**
     * Deactivates this provider.
     */
    void deactivate();

    /**
     * Callback class for receiving location updates.
     */
    public interface OnLocationChangedListener {
        /**
         * Called when the location has changed.
         *
         * @param location the location that has changed
         */
        public void onLocationChanged(Location location);

    }
}
