package com.solraren.android.sdk;

import android.net.TrafficStats;

/**
 * TrafficTagger
 * <p/>
 * Tags the sockets made in the current thread with a value derived from the thread id.
 */
public class TrafficTagger {

    public static void tagThread() {
        int threadId = (int) Thread.currentThread().getId();

        // set the fixed bits of the 0xeeffff00 mask; the low byte keeps the thread id
        threadId = threadId | 0xeeffff00;

        TrafficStats.setThreadStatsTag(threadId);
    }

}
