/*
 * Reads and writes client-mode flags in the settings store owned by SdkComponentRegistry. It also
 * decides whether session replay is on from the remote config. isSessionReplayEnabled picks one
 * config section with ConfigurationChooser for the provider's current selection, then looks up the
 * session_recording_enabled entry in that section.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public class ClientModeSettings2 {
    public SettingsStore2 store;

    public ClientModeSettings2(Context context) {
        store = SdkComponentRegistry.getInstance(context).getSettingsStore();
    }

    @NonNull
    public Boolean isClientModeActivated() {
        return store.getBoolean(SettingKey.CLIENT_MODE_ACTIVATION_STATE, false);
    }

    public void setLocalSessionReplayMode(boolean localSessionReplayMode) {
        store.putBoolean(SettingKey.LOCAL_SESSION_REPLAY_MODE, localSessionReplayMode);
    }

    public final boolean hasSessionRecordingEnabled(@NonNull ConfigResponse.ConfigSection configSection) {
        // The first entry with this key wins. A section without the key yields false.
        for (ConfigResponse.ConfigEntry entry : configSection.getEntries()) {
            if ("session_recording_enabled".equals(entry.getKey())) {
                return entry.getBooleanValue();
            }
        }
        return false;
    }

    @NonNull
    public Boolean isDeveloperModeActivated() {
        return store.getBoolean(SettingKey.DEVELOPER_MODE_ACTIVATION_STATE, false);
    }

    @NonNull
    public Boolean isSessionReplayEnabled() {
        // With no registry instance or no loaded config, replay counts as disabled. The registry
        // is looked up again for each use rather than cached.
        if (SdkComponentRegistry.peekInstance() != null) {
            ConfigResponse config = SdkComponentRegistry.peekInstance().getConfigRepository().getConfig();
            ConfigProvider configProvider = SdkComponentRegistry.peekInstance().getConfigProvider();
            if (config != null) {
                final ConfigurationChooser configurationChooser = new ConfigurationChooser();
                final ConfigResponse.ConfigSection configChoice = configurationChooser.choose(config, configProvider.getSelection());
                return hasSessionRecordingEnabled(configChoice);
            }
        }

        return Boolean.FALSE;
    }
}
