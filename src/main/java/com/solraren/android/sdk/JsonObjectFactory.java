/*
 * Static helpers that create an empty org.json JSONObject or parse one from a string, throwing
 * JSONException when parsing fails.
 */
package com.solraren.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates {@link JSONObject} instances.
 */

public class JsonObjectFactory {


    public static JSONObject create() {
        return new JSONObject();
    }

    public static JSONObject create(String string) throws JSONException {
        return new JSONObject(string);
    }

}
