/*
 * Creates an ActivityTracker driven by the given clock, returned as an ActivityListener.
 */
package com.solraren.android.sdk;

public class StoreFactory {
    public static ActivityListener create(Clock clock) {
        return new ActivityTracker(clock);
    }
}
