// Stand-in for the Solraren session-replay SDK (the copy under src/main/java/com/solraren lacks its entry points and ~222 types): it takes the start, consent, screens and transactions the app hands it and records nothing.
package com.solraren.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.solraren.android.api.model.Transaction;

/** The SDK's entry point: started once with the application; events count only after the user's opt-in. */
public final class Solraren {

    private static final String TAG = "Solraren";
    private static Application application;
    private static boolean optedIn;

    private Solraren() {
    }

    public static void start(Application app) {
        application = app;
    }

    public static void optIn(Context context) {
        optedIn = true;
    }

    public static void send(String screenName) {
        if (isCollecting()) Log.d(TAG, "screen " + screenName);
    }

    public static void send(Transaction transaction) {
        if (isCollecting()) Log.d(TAG, "transaction " + transaction);
    }

    private static boolean isCollecting() {
        return application != null && optedIn;
    }
}
