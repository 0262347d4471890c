/*
 * JSON-serialisable event of type 3 that carries a timestamp, a recording id and a ViewNode
 * describing style changes. toJson writes the keys type, timestampMs, recordingId and
 * styleChanges.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class MutationStyleEvent extends BaseEvent {
    public final Logger logger = new Logger("MutationStyleEvent");
    public final int recordingId;
    public final ViewNode styleChanges;

    public MutationStyleEvent(final long timestamp,
                              final int recordingId,
                              final ViewNode styleChanges) {
        this.type = 3;
        this.timestamp = timestamp;
        this.recordingId = recordingId;
        this.styleChanges = styleChanges;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject result = JsonObjectFactory.create();
        try {
            result.put("type", this.type);
            result.put("timestampMs", this.timestamp);
            result.put("recordingId", this.recordingId);
            result.put("styleChanges", this.styleChanges.toJson());
        } catch (JSONException e) {
            // If any put fails, the log entry is written and a fresh empty object is returned, so
            // callers never receive a half-filled object.
            logger.error(e, "Failed to create MutationUpdateEvent json object");
            return JsonObjectFactory.create();
        }

        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // The JSON is rebuilt on each call, nothing is cached.
        return toJson().toString();
    }
}
