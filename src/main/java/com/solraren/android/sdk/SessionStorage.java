/*
 * Persists the screen count and numeric session id in a PreferenceStore and, on each write,
 * mirrors the value into a SettingsStore2 under the matching SettingKey.
 */
package com.solraren.android.sdk;

import android.content.Context;

class SessionStorage {

    private final PreferenceStore preferences;
    private final SettingsStore2 eventBus;

    SessionStorage(PreferenceStore preferences, Context context) {
        this(preferences, SdkComponentRegistry.from(context).getSettingsStore());
    }

    SessionStorage(PreferenceStore preferences, SettingsStore2 eventBus) {
        this.preferences = preferences;
        this.eventBus = eventBus;
    }


    int getScreenCount() {
        return preferences.getInt("screen_count", 0);
    }

    void setScreenCount(int count) {
        preferences.putInt("screen_count", count);
        eventBus.setInt(SettingKey.SCREEN_NUMBER, count);
    }

    int getSessionId() {
        // Defaults differ: a session id that was never stored reads as 1, while the screen count
        // reads as 0.
        return preferences.getInt("sid", 1);
    }

    void setSessionId(int sessionId) {
        preferences.putInt("sid", sessionId);
        eventBus.setInt(SettingKey.SESSION_ID, sessionId);
    }
}
