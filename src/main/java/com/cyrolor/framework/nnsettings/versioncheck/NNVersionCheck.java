/*
 * Fetches the server's version list, keeps it in a shared static field and rates the installed
 * version against it. checkVersion sends the request. A caller-supplied callback receives the
 * result; without one, the status is computed here and the app restarts when the installed version
 * is marked dead. validateVersionCheck and getWhatsNew read the stored list and treat its first
 * entry as the newest.
 */
package com.cyrolor.framework.nnsettings.versioncheck;

import android.util.Log;

import com.cyrolor.framework.nnbase.NNApplication;
import com.cyrolor.framework.nnbase.actionmanager.NNActionManager;
import app.telemetry.CollectionUtils;
import com.cyrolor.framework.nnnetwork.network.requests.NNRequest;
import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.cyrolor.framework.nnsettings.settings.SettingsManager;
import com.cyrolor.framework.nnsettings.versioncheck.model.VersionCheckPOJO;

import java.util.ArrayList;

public enum NNVersionCheck {
    INSTANCE;

    /**
     * Status codes returned by validateVersionCheck.
     */
    public static final int CURRENT = 1;
    public static final int UPDATE_AVAILABLE = 2;
    public static final int KILL = 3;

    /**
     * Shared by every caller; replaced on each non-null response and created empty on demand by
     * getVersionInfo.
     */
    public static VersionCheckPOJO versionInfo;

    public final VersionCheckPOJO getVersionInfo() {
        if (versionInfo == null) {
            versionInfo = new VersionCheckPOJO();
        }
        return versionInfo;
    }

    public void checkVersion(NNVersionCheckInterface versionCheckInterface) {

        NNRequest.init(VersionCheckPOJO.class)
                .url(NNSettings.url("VersionCheckUrl"))
                .listener(response ->
                {
                    // A null response leaves the previously stored info in place.
                    if (response == null)
                        return;
                    versionInfo = (VersionCheckPOJO) response;

                    if (versionCheckInterface != null) {
                        versionCheckInterface.onVersionCheckResponse((VersionCheckPOJO) response);
                    } else {
                        // Only KILL is acted on here; UPDATE_AVAILABLE is ignored when no callback
                        // is given.
                        int versionStatus = validateVersionCheck();
                        if (versionStatus == KILL) {
                            NNActionManager.INSTANCE.restartApp();
                        }
                    }
                })
                .errorListener((e) ->
                {
                    if (versionCheckInterface != null) {
                        versionCheckInterface.onVersionCheckErrorResponse(e);
                    }
                    // Errors are logged whether or not a callback is present.
                    Log.e("VersionCheck", "Error getting version details", e);
                })
                .managed(NNApplication.getContext().getFilesDir() + "/json_cache/VersionCheck.json", NNSettings.integer("VersionCheckLastUpdate"))
                .go();
    }

    public ArrayList<String> getWhatsNew() {
        if (CollectionUtils.isEmpty( getVersionInfo().getVersions())) {
            return new ArrayList<>();
        } else {
            // Notes of the first, newest entry.
            return getVersionInfo().getVersions().get(0).getWhatsNew();
        }

    }

    public int validateVersionCheck() {

        //Default to current, also when the installed version is not found in the list
        int versionStatus = CURRENT;

        // Version string from SettingsManager, built with a split level from settings (2 by
        // default) and '.' as separator, then compared case-insensitively below; the first match
        // wins.
        String installVersion = SettingsManager.getInstance().getVersionNumber(NNSettings.integer("VersionCheckSplitLevel", 2), '.');

        VersionCheckPOJO.Version descriptionType = null;
        for (VersionCheckPOJO.Version description : getVersionInfo().getVersions()) {
            if (installVersion.equalsIgnoreCase(description.getVersionNumber())) {
                descriptionType = description;
                break;
            }
        }
        // Example list: 2.1 active, 2.0 active, 1.9 inactive. Installed 2.1 gives CURRENT, 2.0
        // gives UPDATE_AVAILABLE and 1.9 gives KILL; 3.0 is absent, so it stays CURRENT.
        if (descriptionType != null) {
            //if active is false for descriptionType, then the version is dead
            if (descriptionType.getActive()) {
                //It is active, it is either current or has an update that is released
                if (getVersionInfo().getVersions().indexOf(descriptionType) == 0) {
                    //This item is current
                    versionStatus = CURRENT;
                } else {
                    //This item is behind, there is an update
                    versionStatus = UPDATE_AVAILABLE;
                }
            } else {
                //Dead
                versionStatus = KILL;
            }
        }

        return versionStatus;
    }
}
