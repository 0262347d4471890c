/*
 * Builds the URL a recording chunk is sent to from a base URL in settings plus query parameters.
 * These are profile id, user uid, session and page numbers, recording index, SDK version and
 * recording type. Session updates refresh the numbers and uid and reset the index to 1 on a new
 * session or page, and incrementRecordingIndex bumps it between chunks. The methods that change or
 * read this state are synchronized, so a URL is not built from a half-applied session update.
 */
package com.solraren.android.sdk;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordingUrlBuilder {
    private static final String RECORDING_TYPE = "5";
    private static final String VERSION = "4.3.0";
    public static final Logger LOG = new Logger("SrUrlParameter");
    public final SettingsStore2 settings;
    public final ConfigEventDispatcher sessionInfo;
    public final String recordingType;
    public String userUid;
    public String version;
    public int recordingIndex;
    /**
     * A scratch map reused by buildUrl; because it is a HashMap, the order of the query parameters
     * in the URL is not fixed.
     */
    public final HashMap<String, String> params;
    public long pageNumber;
    public long sessionNumber;

    public RecordingUrlBuilder(final SettingsStore2 settings, final ConfigEventDispatcher sessionInfo) {
        this.settings = settings;
        this.sessionInfo = sessionInfo;
        this.recordingType = RECORDING_TYPE;
        this.userUid = readUserUid();
        this.version = VERSION;
        this.recordingIndex = 1;
        this.params = new HashMap<>();
    }

    public synchronized String buildUrl() {
        // Clearing first keeps entries from an earlier build out, and sharing the map relies on
        // this method being synchronized.
        params.clear();
        params.put("pid", String.valueOf(getProfileId()));
        params.put("uu", userUid);
        params.put("sn", String.valueOf(sessionNumber));
        params.put("pn", String.valueOf(pageNumber));
        params.put("ri", String.valueOf(recordingIndex));
        params.put("v", version);
        params.put("rt", recordingType);

        // Example: with session 3, page 2 and index 1, the result is the base URL plus
        // /v2/recording-mobile with sn=3, pn=2, ri=1 and the other parameters as query pairs.
        final Uri.Builder builder =
                Uri.parse(getBaseUrl() + "/v2/recording-mobile").buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }

        return builder.build().toString();
    }

    public synchronized void onSessionUpdated(final SessionState2 sessionState) {
        this.sessionNumber = sessionState.getSessionNumber();
        this.pageNumber = sessionState.getPageNumber();
        this.userUid = readUserUid();
        // The index restarts at 1 only for a new session or page; otherwise it keeps counting, so
        // a repeat update within the same page does not reuse an earlier chunk URL.
        if (sessionState.isNewSession() || sessionState.isNewPage()) {
            this.recordingIndex = 1;
        }
    }

    public final String getBaseUrl() {
        String baseUrl = settings.getString(
                SettingKey.DEVELOPER_SESSION_REPLAY_URL,
                "https://recording.example"
        );
        // The settings lookup can still give null despite the default, so the default is applied
        // again here.
        if (baseUrl == null) {
            baseUrl = "https://recording.example";
        }
        return baseUrl;
    }

    public synchronized void incrementRecordingIndex() {
        recordingIndex++;
    }

    public final String readUserUid() {
        String uid = "";
        JSONObject globalUserId = null;
        try {
            final String serializedGlobalUserId =
                    settings.getString(SettingKey.USER_ID, "");
            if (serializedGlobalUserId != null) {
                globalUserId = JsonObjectFactory.parse(serializedGlobalUserId);
            }
        } catch (JSONException e) {
            LOG.error(e, "Cannot parse the user id.");
        }

        if (globalUserId != null) {
            uid = globalUserId.optString("uid", "");
        }

        return uid;
    }

    public final int getProfileId() {
        // Profile id 0 is sent while no config is available.
        if (sessionInfo.getConfig() != null) {
            return sessionInfo.getProfileId();
        }
        return 0;
    }
}
