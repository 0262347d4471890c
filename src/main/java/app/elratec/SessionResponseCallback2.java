package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

/**
 * Applies a server reply to the session. Failures are ignored.
 */
public class SessionResponseCallback2 implements ApiCallback<SessionResponse> {
    @Override
    public void onResponse(p.v response, SessionResponse sessionResponse) {
        SessionManager.handleSessionResponse(sessionResponse);
    }

    @Override
    public void onFailure(p.v response) {
    }
}
