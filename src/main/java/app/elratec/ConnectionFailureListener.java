/*
 * Turns a Google API client connection failure into a session restart: whatever the
 * ConnectionResult holds, the wrapped tracking callback's onRestartSession is called.
 */
package app.elratec;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {

    public final SessionManager.TrackingCallback callback;

    public ConnectionFailureListener(SessionManager.TrackingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        callback.onRestartSession();
    }
}
