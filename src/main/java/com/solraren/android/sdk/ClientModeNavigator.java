/*
 * Switches client mode between activated (state 1) and not activated (state 2). Activating starts
 * FabService and turns global logging on; resetting stops the service and turns logging off.
 * restoreState reads the stored activation flag and either launches the tutorial or activates
 * directly. Lifecycle callbacks are forwarded unchanged to ClientModeController.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.content.Intent;

import com.solraren.android.internal.features.clientmode.ui.fab.FabService;
import com.solraren.android.internal.features.clientmode.ui.settings.SettingsActivity;
import com.solraren.android.internal.features.clientmode.ui.tutorial.ClientModeTutorialActivity;

public class ClientModeNavigator {

    public final SettingsStore2 storage;
    public Application application;
    public ClientModeController clientModeController;
    public Logger logger = new Logger("ClientModeNavigator");

    // 1 = activated, 2 = not activated
    public int state = 2;

    public ClientModeNavigator(final Application application,
                               final ClientModeController clientModeController,
                               final SettingsStore2 storage) {
        this.application = application;
        this.clientModeController = clientModeController;
        this.storage = storage;
    }

    public void activateClientMode() {
        logger.info("Client mode enabled");

        startFabService();
        state = 1;

        Logger.setEnabled(true);
    }

    public void onActivityResumed() {
        clientModeController.onActivityResumed();
    }

    public void onActivityPaused() {
        clientModeController.onActivityPaused();
    }

    public void onActivityStopped() {
        clientModeController.onActivityStopped();
    }

    public void restoreState() {
        // A missing activation key counts as not activated, so a fresh install leaves logging
        // disabled and starts nothing.
        boolean activationState = storage.getBoolean(SettingKey.CLIENT_MODE_ACTIVATION_STATE, false);
        Logger.setEnabled(activationState);

        if (activationState) {
            // The tutorial flag defaults to true, so an activated install without a stored
            // tutorial flag is sent to the tutorial rather than activated.
            boolean tutorialState = storage.getBoolean(SettingKey.CLIENT_MODE_TUTORIAL, true);
            if (tutorialState) { //state : onBoarding
                ClientModeTutorialActivity.launch(application);
            } else {
                activateClientMode();
            }
        }
    }

    public void resetClientMode() {
        stopFabService();
        state = 2;

        Logger.setEnabled(false);
    }

    public void openSettings() {
        SettingsActivity.launch(application);
    }

    public final void startFabService() {
        application.startService(new Intent(application, FabService.class));
    }

    public final void stopFabService() {
        application.stopService(new Intent(application, FabService.class));
    }

    /**
     * Only the service is stopped, and state stays 1, so a later resumeClientMode restarts it
     * through activateClientMode.
     */
    public void pauseClientMode() {
        if (state == 1) {
            stopFabService();
        }
    }

    public void resumeClientMode() {
        if (state == 1) {
            activateClientMode();
        }
    }

    public void resumeFromTutorial() {
        // Only re-runs restoreState while not activated; if the tutorial flag is still true, the
        // tutorial is launched again.
        if (state == 2) {
            restoreState();
        }
    }

}
