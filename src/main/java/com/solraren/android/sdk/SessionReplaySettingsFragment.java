/*
 * Settings screen for client mode. onCreatePreferences inflates the preference XML, takes both
 * settings handlers from the host SettingsActivity, binds the always-present switches and the
 * deactivation entry, and removes the developer category unless developer mode is on. On each
 * resume, the developer category is added back and its preferences are bound if developer mode is
 * now active. The session replay category is shown or hidden from the remote config. The replay
 * URL text field and the preset URL list copy each other's new values through their change
 * listeners.
 */
package com.solraren.android.sdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.ixnevia.android.R;
import com.solraren.android.internal.features.clientmode.ui.deactivationdialog.DeactivationActivity;
import com.solraren.android.internal.features.clientmode.ui.settings.SettingsActivity;

public class SessionReplaySettingsFragment extends PreferenceFragmentCompat {
    public ClientModeSettings settingsHandler;
    public ClientModeSettings2 settingsHandler2;
    /**
     * Kept so the developer category can be re-added after bindPreferences removes it.
     */
    public PreferenceScreen preferenceScreen;
    public PreferenceCategory developerCategory;

    /**
     * Static accessor used by the click listener in setupDisableInAppFeature to reach the
     * ClientModeSettings2 handler.
     */
    public static ClientModeSettings2 getSettingsHandler(SessionReplaySettingsFragment fragment) {
        return fragment.settingsHandler2;
    }

    public static void bindSwitchPreference(@NonNull PreferenceFragmentCompat fragment,
                                            @StringRes int resId,
                                            ClientModeSettings preferenceDataStore,
                                            boolean defaultValue) {
        // Without a store nothing is bound, so the switch keeps whatever the XML gives it.
        if(preferenceDataStore == null) {
            return;
        }
        final String preferenceKey = fragment.getString(resId);
        final SwitchPreferenceCompat switchPreferenceCompat = fragment.findPreference(preferenceKey);
        if (switchPreferenceCompat != null) {
            // The view id is set to the same resource id that names the key.
            switchPreferenceCompat.setViewId(resId);
            // The data store is set before setChecked, so the stored value is read from, and later
            // changes go to, ClientModeSettings rather than default shared preferences.
            switchPreferenceCompat.setPreferenceDataStore(preferenceDataStore);
            switchPreferenceCompat.setChecked(preferenceDataStore.getBoolean(preferenceKey, defaultValue));
        }
    }

    public final void setupGodMode() {
        bindSwitchPreference(this, R.string.solraren_god_mode, settingsHandler, false);
    }

    public final void setupStaticSnapshot() {
        bindSwitchPreference(this, R.string.solraren_static_snapshot_mode_key, settingsHandler, false);
    }

    public final void setupForceStart() {
        bindSwitchPreference(this, R.string.solraren_developer_session_replay_force_start_key, settingsHandler, false);
    }

    public final void setupUrlPreference() {
        String[] presetUrlValues = getResources().getStringArray(R.array.solraren_developer_session_replay_preset_url_values);
        // The fallback URL is the third preset, so the preset array must hold at least three
        // entries.
        final String defaultReplayUrl = presetUrlValues[2];
        final String replayUrlKey = getString(R.string.solraren_developer_session_replay_url_key);

        final EditTextPreference replayUrlPreference = findPreference(replayUrlKey);
        if (settingsHandler != null && replayUrlPreference != null) {
            replayUrlPreference.setPreferenceDataStore(settingsHandler);
            final String persistedReplayUrl = settingsHandler.getString(replayUrlKey, defaultReplayUrl);
            replayUrlPreference.setText(persistedReplayUrl);
            replayUrlPreference.setSummary(persistedReplayUrl);

            // The persisted text URL becomes the preset list's fallback when no preset value is
            // stored.
            setPresetUrl(persistedReplayUrl);

            replayUrlPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                String replayUrlNewValue = (String) newValue;
                preference.setSummary(replayUrlNewValue);
                final String presetUrlKeyValue = getString(R.string.solraren_developer_session_replay_preset_url_key);
                final ListPreference presetUrl = findPreference(presetUrlKeyValue);
                if (presetUrl != null) {
                    // setValue does not call the list's change listener, which fires only on user
                    // choice, so the two listeners do not bounce values back and forth. Returning
                    // true lets the new text be saved.
                    presetUrl.setValue(replayUrlNewValue);
                }
                return true;
            });
        } else {
            // With no handler, setPresetUrl also does nothing, since it checks the same handler.
            setPresetUrl((String) null);
        }
    }

    public final void setupDefaultMasking() {
        boolean defaultValue = true;
        bindSwitchPreference(this, R.string.solraren_developer_session_replay_default_masking_key, settingsHandler, defaultValue);
    }

    public final void setupDisableInAppFeature() {
        final Preference disableInApp = findPreference(getString(R.string.solraren_disable_in_app_feature_key));
        if (settingsHandler != null && disableInApp != null) {
            disableInApp.setPreferenceDataStore(settingsHandler);
            disableInApp.setOnPreferenceClickListener(preference -> {
                // The deactivation screen is started first, then local session replay mode is
                // switched off in the store; returning true marks the click as handled.
                startActivity(new Intent(getActivity(), DeactivationActivity.class));
                if (getSettingsHandler(SessionReplaySettingsFragment.this) != null) {
                    getSettingsHandler(SessionReplaySettingsFragment.this).setLocalSessionReplayMode(false);
                }
                return true;
            });
        }
    }

    public final void setPresetUrl(String replayUrlValue) {
        final String presetUrlKeyValue = getString(R.string.solraren_developer_session_replay_preset_url_key);
        final ListPreference presetUrl = findPreference(presetUrlKeyValue);
        if (settingsHandler != null && presetUrl != null) {
            presetUrl.setPreferenceDataStore(settingsHandler);
            // A stored preset value wins; replayUrlValue, possibly null, is only the default.
            final String presetUrlValue = settingsHandler.getString(presetUrlKeyValue, replayUrlValue);
            presetUrl.setValue(presetUrlValue);
            presetUrl.setOnPreferenceChangeListener((preference, newValue) -> {
                final String replayUrlKeyValue = getString(R.string.solraren_developer_session_replay_url_key);
                final EditTextPreference replayUrl = findPreference(replayUrlKeyValue);
                if (replayUrl != null) {
                    final String presetUrlNewValue = (String) newValue;
                    // setText updates the URL field without calling its change listener, and the
                    // summary is set by hand because that listener is what normally does it.
                    replayUrl.setText(presetUrlNewValue);
                    replayUrl.setSummary(presetUrlNewValue);
                }
                return true;
            });
        }
    }

    public final void setupSessionReplay() {
        boolean defaultValue = false;
        bindSwitchPreference(this, R.string.solraren_session_replay_key, settingsHandler, defaultValue);
    }

    @Override
    public void onCreatePreferences(@Nullable final Bundle bundle, final String rootKey) {
        setPreferencesFromResource(R.xml.solraren_preferences, rootKey);
        // The host must be a SettingsActivity; any other activity makes this cast throw
        // ClassCastException.
        SettingsActivity settingsActivity = (SettingsActivity) requireActivity();
        // Both handlers must be assigned before the setup calls below, since each one returns
        // early while its handler is null.
        this.settingsHandler = settingsActivity.clientModeSettings;
        this.settingsHandler2 = settingsActivity.clientModeManager;
        setupStaticSnapshot();
        setupGodMode();
        setupDisableInAppFeature();
        // Runs last so the developer category is removed after the other preferences are bound.
        // The developer switches are bound only later, in refreshSettingsVisibility.
        bindPreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When developer mode is on, refreshSettingsVisibility already calls
        // updateSessionReplayVisibility, so in that case it runs twice per resume.
        refreshSettingsVisibility();
        updateSessionReplayVisibility();
    }

    public final void setSessionReplayCategoryVisible(final boolean isVisible) {
        final Preference sessionReplay = findPreference(getString(R.string.solraren_settings_session_replay_category_key));
        if (sessionReplay != null) {
            sessionReplay.setVisible(isVisible);
        }
    }

    public final void bindPreferences() {
        preferenceScreen = findPreference(getString(R.string.solraren_settings_preference_screen_key));
        developerCategory = findPreference(getString(R.string.solraren_developer_category_key));
        // The category is removed, not hidden, which is why the screen and category references are
        // cached for refreshSettingsVisibility.
        if (preferenceScreen != null && developerCategory != null && settingsHandler2 != null && !settingsHandler2.isDeveloperModeActivated()) {
            preferenceScreen.removePreference(developerCategory);
        }
    }

    public final void refreshSettingsVisibility() {
        // Both references come from bindPreferences; before it has run, nothing is refreshed.
        if (preferenceScreen == null || developerCategory == null) {
            return;
        }

        if (settingsHandler2 != null && settingsHandler2.isDeveloperModeActivated()) {
            preferenceScreen.addPreference(developerCategory);
            // Re-running bindPreferences refreshes the cached references; with developer mode
            // active, it does not remove the category again.
            bindPreferences();
            setupForceStart();
            setupUrlPreference();
            setupDefaultMasking();
            updateSessionReplayVisibility();
        }
    }

    public final void updateSessionReplayVisibility() {
        // The session replay switch is bound only while the category is visible. When the category
        // is hidden, the stored value is not touched.
        if (settingsHandler2 != null && settingsHandler2.isSessionReplayEnabled()) {
            setSessionReplayCategoryVisible(true);
            setupSessionReplay();
        } else {
            setSessionReplayCategoryVisible(false);
        }
    }

}
