/*
 * Listens for client mode setting changes and, once the activation state reads as off, forces the
 * static snapshot mode setting in the same store back to false.
 */
package com.solraren.android.sdk;

/**
 * Resets the static snapshot mode when the client mode activation state changes to disabled.
 */

public class ActivationStateListener implements SettingsStore2.ChangeListener {

    private final SettingsStore2 clientModeStore;

    public ActivationStateListener(SettingsStore2 clientModeStore) {
        this.clientModeStore = clientModeStore;
        clientModeStore.addListener(this);
    }

    @Override
    public void onClientModeChanged(String settingKey) {
        if (isActivationChanged(settingKey)) {
            clientModeStore.setBoolean(SettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, false);
        }
    }

    /**
     * True only when the changed key is the activation state and the store now holds false for it;
     * a missing value also counts as false because of the default.
     */
    private boolean isActivationChanged(String settingKey) {
        boolean nowActivated = SettingKey.CLIENT_MODE_ACTIVATION_STATE.matches(settingKey)
                && !this.clientModeStore.getBoolean(SettingKey.CLIENT_MODE_ACTIVATION_STATE, false);

        return nowActivated;
    }
}
