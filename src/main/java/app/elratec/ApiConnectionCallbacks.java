/*
 * Stateless singleton whose session-restart hook simply starts a new session through
 * SessionManager.
 */
package app.elratec;

public final class ApiConnectionCallbacks implements DefaultTrackingCallback {
    public static final ApiConnectionCallbacks INSTANCE = new ApiConnectionCallbacks();

    @Override
    public final void onRestartSession() {
        SessionManager.startSession();
    }
}
