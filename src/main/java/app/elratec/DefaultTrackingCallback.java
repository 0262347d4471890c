package app.elratec;

/**
 * The tracking callback the location client's connection hands on to the session start.
 */
public interface DefaultTrackingCallback extends SessionManager.TrackingCallback {
}
