/*
 * Reacts to the Google API client connecting by calling SessionManager.onApiClientConnected; a
 * suspended connection is ignored.
 */
package app.elratec;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Objects;

public class ConnectionListener implements GoogleApiClient.ConnectionCallbacks {

    public final SessionManager.TrackingCallback callback;

    public ConnectionListener(SessionManager.TrackingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The cast throws unless the stored callback is a DefaultTrackingCallback, and a null
        // callback throws too, so in either case the session manager is never told.
        Objects.requireNonNull((DefaultTrackingCallback) callback);
        SessionManager.onApiClientConnected();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }
}
