/*
 * Exposes a ConnectionManager's current service as ILocationService; LocationClientImpl checks
 * serviceConnection before calling getService, and a DeadObjectException from the connection is
 * passed up to the caller.
 */
package location.internal;

import android.os.DeadObjectException;

public final class LocationServiceProvider implements ServiceProvider<ILocationService> {

    public final ConnectionManager serviceConnection;

    public LocationServiceProvider(ConnectionManager serviceConnection) {
        this.serviceConnection = serviceConnection;
    }

    public final ILocationService getService() throws DeadObjectException {
        return (ILocationService) serviceConnection.getService();
    }

}
