/*
 * Preferences store fixed to the store name "cs_app", with the debug flag held constant at false.
 */
package com.solraren.android.sdk;

import android.content.Context;

/**
 * App-specific preferences storage.
 */
public class AppPreferences extends PrefsStore {

    public static final Boolean debugEnabled = Boolean.FALSE;

    public AppPreferences(Context context) {
        super(context, "cs_app");
    }

}
