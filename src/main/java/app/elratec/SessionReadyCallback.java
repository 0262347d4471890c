package app.elratec;

/**
 * Applies a heartbeat reply to the session. Failures are ignored.
 */
public class SessionReadyCallback extends SessionUpdateCallback {
}
