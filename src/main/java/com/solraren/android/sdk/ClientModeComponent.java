/*
 * Declares inject methods for the client-mode FabService and the tutorial, settings and
 * deactivation activities, plus getters for the settings store, session replay facade and session
 * state.
 */
package com.solraren.android.sdk;

import com.solraren.android.internal.features.clientmode.ui.deactivationdialog.DeactivationActivity;
import com.solraren.android.internal.features.clientmode.ui.fab.FabService;
import com.solraren.android.internal.features.clientmode.ui.settings.SettingsActivity;
import com.solraren.android.internal.features.clientmode.ui.tutorial.ClientModeTutorialActivity;

public interface ClientModeComponent {
    void injectFabService(FabService fabService);

    void injectTutorialActivity(ClientModeTutorialActivity tutorialActivity);

    void injectSettingsActivity(SettingsActivity settingsActivity);

    void injectDeactivationActivity(DeactivationActivity deactivationActivity);

    SettingsStore getSettingsStore();

    SessionReplayFacade getScreenInfo();

    SessionState getSessionState();

    /**
     * The builder takes the API key through a chainable setter, then build returns the component.
     */
    interface ClientModeComponentBuilder {
        ClientModeComponentBuilder setApiKey(String apiKey);

        ClientModeComponent build();
    }
}
