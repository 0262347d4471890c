/*
 * A step in a session replay start/stop chain that lets recording go ahead only under a remote
 * flag. handle() reads the current config, has ConfigurationChooser pick one section for the
 * current session info, and looks up the session_recording_enabled entry in it. The event passes
 * to dispatch only when that entry exists, is enabled, and its minimum version is not above the
 * device SDK version. In every other case the controller callback is told to stop.
 */
package com.solraren.android.sdk;

import android.app.Application;

public class FeatureFlagRule extends SessionReplayStartStop {

    public final ConfigEventDispatcher configSource;
    public final ConfigProvider sessionInfo;
    public final DeviceInfo deviceInfo;
    public final ConfigurationChooser ruleState;

    public FeatureFlagRule(Application application,
                    SessionReplayLifecycle.Initializer controllerCallback,
                    ConfigEventDispatcher configSource,
                    ConfigProvider sessionInfo,
                    DeviceInfo deviceInfo) {
        super(application, controllerCallback);
        this.configSource = configSource;
        this.sessionInfo = sessionInfo;
        this.deviceInfo = deviceInfo;
        this.ruleState = new ConfigurationChooser();
    }


    public final ConfigResponse.ConfigEntry findRecordingFlag(ConfigResponse.ConfigSection configSection) {
        // Returns the first entry with that name, so later duplicates are ignored; null means the
        // flag is absent.
        for (ConfigResponse.ConfigEntry entry : configSection.getEntries()) {
            if ("session_recording_enabled".equals(entry.getName())) {
                return entry;
            }
        }
        return null;
    }
    public final boolean isVersionSupported(ConfigResponse.ConfigEntry flag) {
        Version minimalVersion = new Version(flag.getMinVersion(), -1);
        Version currentVersion = new Version(deviceInfo.getSdkVersion(), -1);
        // Both versions get the same -1 second argument, so only the first values decide the
        // result, and equal versions count as supported.
        return currentVersion.compareTo(minimalVersion) >= 0;
    }

    @Override
    public void handle(SessionEvent event) {
        mLogger.info("Apply FeatureFlagCoordinator.");
        boolean isStarted = false;
        ConfigResponse config = configSource.getConfig();
        // A missing config stops recording instead of letting the event through.
        if (config != null) {
            ConfigResponse.ConfigSection configSection = ruleState.choose(config, sessionInfo.get());
            ConfigResponse.ConfigEntry flag = findRecordingFlag(configSection);
            if (flag != null && flag.isEnabled() && isVersionSupported(flag)) {
                isStarted = true;
            }
        }
        if (isStarted) {
            mLogger.info("FeatureFlagCoordinator call next rule.");
            dispatch(event);
        } else {
            mLogger.info("SessionReplay stopped by FeatureFlagCoordinator.");
            controllerCallback.stop();
        }
    }
}
