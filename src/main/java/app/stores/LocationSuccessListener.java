/*
 * Updates the shared store locator with a location result: when location is enabled and a fix was
 * returned, it records the position and sorts stores by distance, otherwise it resets to the
 * no-location state.
 */
package app.stores;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationSuccessListener implements OnSuccessListener<Location> {
    /**
     * Holds no state, so one shared instance serves every request.
     */
    public static final LocationSuccessListener instance = new LocationSuccessListener();

    @Override
    public final void onSuccess(Location location) {
        StoreLocator storeLocator = StoreLocator.instance;
        if (storeLocator.isLocationEnabled()) {
            // A successful task can still deliver null when no fix is available, which is handled
            // like disabled location.
            if (location == null) {
                storeLocator.resetToNoLocation();
            } else {
                storeLocator.setUsersLocation(location);
                storeLocator.sortStoresByDistance();
            }
        } else {
            storeLocator.resetToNoLocation();
        }
    }
}
