/*
 * Holds one lazily created manager per process for binding and unbinding services described by a
 * ConnectionIdentity. Subclasses supply bindService and unbindService. unbind is a helper that
 * builds the identity from its parts and delegates to unbindService, passing the label as the tag.
 */
package app.service.internal;

import android.content.Context;
import android.content.ServiceConnection;

import androidx.annotation.RecentlyNonNull;

public abstract class ServiceConnectionManager {
    public static ServiceConnectionManager instance;
    public static final Object instanceLock = new Object();

    @RecentlyNonNull
    public static ServiceConnectionManager getInstance(@RecentlyNonNull Context context) {
        // The lock ensures that concurrent first calls create only one
        // ServiceConnectionManagerImpl.
        synchronized (instanceLock) {
            if (instance == null) {
                // Storing the application context keeps the long-lived singleton from holding a
                // shorter-lived context passed in.
                instance = new ServiceConnectionManagerImpl(context.getApplicationContext());
            }
        }
        return instance;
    }

    public static int getDefaultBindFlags() {
        return 4225;
    }

    public abstract boolean bindService(ConnectionIdentity identity, ServiceConnection serviceConnection, String tag);

    public abstract void unbindService(ConnectionIdentity identity, ServiceConnection serviceConnection, String tag);

    public final void unbind(@RecentlyNonNull String packageName, @RecentlyNonNull String className, int baseSize, @RecentlyNonNull ServiceConnection serviceConnection, @RecentlyNonNull String label, boolean isVisible) {
        // baseSize and isVisible go into the identity; unbinding must use the same identity values
        // that were used for the bind.
        unbindService(new ConnectionIdentity(packageName, className, baseSize, isVisible), serviceConnection, label);
    }

}
