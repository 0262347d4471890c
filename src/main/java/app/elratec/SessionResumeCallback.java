package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

/**
 * Handles the resume reply: marks the session active, restarts the timers and flushes anything
 * queued while inactive.
 */
public class SessionResumeCallback implements ApiCallback<SessionResponse> {
    @Override
    public void onResponse(retrofit2.Response response, SessionResponse sessionResponse) {
        SessionManager.handleSessionResponse(sessionResponse);
        SessionManager.sessionActive = true;
        SessionManager.startSessionTimer();
        SessionManager.flushPendingData();
    }

    @Override
    public void onFailure(retrofit2.Response response) {
        // On failure the session stays inactive, so later sends go to their failure paths.
        SessionManager.sessionActive = false;
    }
}
