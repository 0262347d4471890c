/*
 * Runnable that, while the session is active, sends one heartbeat stamped with the session's next
 * sequence number and length, then passes the reply through the shared session response handling
 * to a SessionReadyCallback.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.Heartbeat;
import com.cyrolor.morelyticssdk.model.Session;
import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;

public final class HeartbeatTask implements Runnable {
    public static final HeartbeatTask INSTANCE = new HeartbeatTask();

    @Override
    public final void run() {
        final Session session = SessionManager.getSession();

        SessionReadyCallback readyCallback = new SessionReadyCallback();

        // When the session is inactive the run does nothing.
        if (SessionManager.isSessionActive()) {
            Heartbeat heartbeat = new Heartbeat();
            ElratecApi.attachSessionInfo(heartbeat);

            Call<SessionResponse> call = ElratecApi.getApiService()
                    .heartbeat(heartbeat, session.getSessionId());

            call.enqueue(new SessionResponseQueuedCallback(readyCallback));
        }
    }
}
