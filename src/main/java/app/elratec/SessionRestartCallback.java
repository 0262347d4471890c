package app.elratec;

/**
 * The shared restart listener used by the START_SESSION_CONTINUE action.
 */
public final class SessionRestartCallback extends InteractionSendCallback {
    public static final SessionRestartCallback INSTANCE = new SessionRestartCallback();
}
