/*
 * Turns setting changes and tracking start into evaluate calls on SessionReplayLifecycle. Changes
 * to the force start or screen number keys evaluate with false. Changes to the session id, god
 * mode, tracking enable, forget me or local replay mode keys evaluate with true. Tracking start
 * also evaluates with true.
 */
package com.solraren.android.sdk;

/**
 * SessionReplayStateListener listens for state changes and decides whether to
 * start or stop the capture process.
 */
public class SessionReplayStateListener implements SettingsStore2.ChangeListener, ConfigEventDispatcher.ConfigListener {

    public final SettingsStore2 configStore;
    public final SessionReplayLifecycle sessionReplayController;

    public SessionReplayStateListener(SettingsStore2 configStore, ConfigEventDispatcher configEventDispatcher, SessionReplayLifecycle sessionReplayController) {
        this.configStore = configStore;
        // Both fields are assigned before registering, so a callback that arrives right after
        // registration sees them set.
        this.sessionReplayController = sessionReplayController;

        // The listener registers itself from its constructor, so callbacks start as soon as it is
        // constructed.
        configStore.addChangeListener(this);
        configEventDispatcher.addConfigListener(this);
    }

    public void stopRecording() {
        sessionReplayController.evaluate(false);
    }

    @Override
    public void onTrackingStarted() {
        sessionReplayController.evaluate(true);
    }

    @Override
    public void onEventReceived(String key) {
        if (SettingKey.SESSION_REPLAY_FORCE_START.matches(key) || SettingKey.SCREEN_NUMBER.matches(key)) {
            sessionReplayController.evaluate(false);
        }
        // This check is independent of the one above, so a key matching both groups would trigger
        // evaluate(false) and then evaluate(true).
        if (SettingKey.SESSION_ID.matches(key) || SettingKey.CLIENT_MODE_GOD_MODE.matches(key) ||
                SettingKey.TRACKING_ENABLE.matches(key) || SettingKey.FORGET_ME.matches(key) ||
                SettingKey.LOCAL_SESSION_REPLAY_MODE.matches(key)) {
            sessionReplayController.evaluate(true);
        }
    }
}
