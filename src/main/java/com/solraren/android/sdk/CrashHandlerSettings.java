package com.solraren.android.sdk;

import android.content.Context;

public class CrashHandlerSettings {

    public final PreferencesStore prefs;

    public CrashHandlerSettings(PreferencesStore prefs) {
        this.prefs = prefs;
    }

    /**
     * Check if the crash handler is enabled.
     * @param context
     * @return boolean
     */
    public static boolean isCrashHandlerEnabled(Context context){
        boolean isCrashHandlerEnabled = false;
        PreferencesStore prefs = new PreferencesStore(context);
        if(prefs.getBoolean("crash_handler", false)){
            isCrashHandlerEnabled = true;
        }
        return isCrashHandlerEnabled;
    }

    /**
     * Set the status of the crash handler.
     * @param enabled : status to set for the crash handler
     */
    public void setCrashHandlerEnabled(boolean enabled) {
        prefs.putBoolean("crash_handler", enabled);
    }
}
