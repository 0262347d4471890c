/*
 * Carries a new session id as an event payload; toString renders it as
 * ElratecSessionIdUpdateEvent{sessionId='...'}.
 */
package app.elratec.event;

public class SessionIdUpdateEvent {
    public String sessionId;

    public SessionIdUpdateEvent(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "ElratecSessionIdUpdateEvent{" +
                "sessionId='" + sessionId + '\'' +
                '}';
    }
}
