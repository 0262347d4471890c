package com.solraren.android.sdk;

import android.app.Activity;

public interface ActivityObserver {

    /**
     * on Activity started.
     * @param activity
     */
    void onActivityStarted(Activity activity);

    /**
     * on Activity Attached.
     * @param activity
     */
    void onActivityAttached(Activity activity);

    /**
     * on Activity Attached with callback.
     * @param activity
     * @param callback
     */
    void onActivityAttachedWith(Activity activity, ActivityCallback callback);
}
