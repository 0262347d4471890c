/*
 * Turns the reply to a session start into SessionManager state: inactive on failure or a missing
 * session id, otherwise active with the timer running.
 */
package app.elratec;

import android.text.TextUtils;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Response;

public class SessionStartCallback implements ApiCallback<SessionResponse> {

    @Override
    public void onResponse(Response retrofitResponse,SessionResponse sessionResponse) {
        // A reply without a session id leaves the session inactive and skips the timer and the
        // flush.
        if (TextUtils.isEmpty(sessionResponse.getSessionId())) {
            SessionManager.sessionActive = false;
            return;
        }

        // The reply is applied and the timer started before sessionActive is set to true, and
        // pending data is flushed only after that.
        SessionManager.handleSessionResponse(sessionResponse);

        SessionManager.startSessionTimer();

        SessionManager.sessionActive = true;

        SessionManager.flushPendingData();
    }

    @Override
    public void onFailure(Response response) {
        SessionManager.sessionActive = false;
    }
}
