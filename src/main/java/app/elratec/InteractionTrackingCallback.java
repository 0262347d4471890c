package app.elratec;

/**
 * Once the journey is sent, sends the interactions and then restarts the session.
 */
public final class InteractionTrackingCallback implements JourneyTracker.JourneyCallback {
    public static final InteractionTrackingCallback INSTANCE = new InteractionTrackingCallback();

    public void onFinished() {
        InteractionTracker.sendInteractionTrackingData(SessionRestartCallback.INSTANCE);
    }
}
