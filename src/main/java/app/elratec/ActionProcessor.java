package app.elratec;

public final class ActionProcessor {

    /**
     * Server-driven actions. Each stops the running timers before it changes session state.
     */
    public enum ActionType {
        START_SESSION {
            @Override
            public void handleAction() {
                SessionManager.stopTimers();
                SessionManager.setSessionActive(false);
                SessionManager.getSession().startNewSession();
                SessionManager.runSessionThread();
            }
        },
        START_SESSION_CONTINUE {
            public static final int index = 0;

            public static void restartSession() {
                SessionManager.setSessionActive(false);
                SessionManager.getSession().startNewSession(true);
                SessionManager.runSessionThread();
            }

            public static void sendInteractions() {
                InteractionTracker.sendInteractionTrackingData(SessionRestartCallback.INSTANCE);
            }

            @Override
            public void handleAction() {
                SessionManager.stopTimers();
                JourneyTracker.sendJourneyTrackingData(InteractionTrackingCallback.INSTANCE);
            }
        },
        DEVICE_REGISTER {
            @Override
            public void handleAction() {
                SessionManager.stopTimers();
                SessionManager.setSessionActive(false);
                SessionManager.getSession().startNewSession(true);
                // Clearing the device ids forces the next session start to register the device
                // again.
                LocalStorage.setStringPreference("DEVICE_ID", "");
                LocalStorage.setDefaultStringPreference("NN_DEVICE_ID", "");
                SessionManager.runSessionThread();
            }
        };

        public abstract void handleAction();
    }

    /**
     * Returns true only for a recognised action. Null and unknown strings return false and do
     * nothing.
     */
    public static boolean processAction(String action) {
        if (action == null) {
            return false;
        }
        switch (action) {
            case "START_SESSION":
                ActionType.START_SESSION.handleAction();
                return true;
            case "DEVICE_REGISTER":
                ActionType.DEVICE_REGISTER.handleAction();
                return true;
            case "START_SESSION_CONTINUE":
                ActionType.START_SESSION_CONTINUE.handleAction();
                return true;
            default:
                return false;
        }
    }
}
