/*
 * Supplies milliseconds since boot, including time spent in deep sleep.
 */
package com.solraren.android.sdk;

import android.os.SystemClock;

public class ClockSource {
    public long elapsedRealtimeMillis() {
        return SystemClock.elapsedRealtime();
    }
}
