package app.elratec;

/**
 * Starts the session once the location client has connected.
 */
public class LocationConnectionCallbacks extends ConnectionListener {
    public LocationConnectionCallbacks(SessionManager.TrackingCallback callback) {
        super(callback);
    }
}
