package app.elratec;

/**
 * After the buffered data went out, opens a new session related to the old one.
 */
public class InteractionSendCallback implements InteractionTracker.InteractionSendListener {

    public void onRestart() {
        SessionManager.setSessionActive(false);
        SessionManager.getSession().startNewSession(true);
        SessionManager.runSessionThread();
    }
}
