package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

/**
 * Applies a server reply to the session. Failures are ignored.
 */
public class SessionUpdateCallback implements ApiCallback<SessionResponse> {
    @Override
    public void onResponse(retrofit2.Response response, SessionResponse sessionResponse) {
        SessionManager.handleSessionResponse(sessionResponse);
    }

    @Override
    public void onFailure(retrofit2.Response response) {
    }
}
