/*
 * Returns a pseudo-random percent from 0 to 99 inclusive. nextPercent draws from the calling
 * thread's ThreadLocalRandom, while sharedRandomPercent draws from one static Random shared by all
 * callers.
 */
package com.solraren.android.sdk;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class RandomPercent {

    public RandomPercent() {
    }

    public static final Random random = new Random();

    public int nextPercent() {
        return threadLocalPercent();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public int threadLocalPercent() {
        return ThreadLocalRandom.current().nextInt(100);
    }

    @SuppressWarnings("unused")
    public int sharedRandomPercent() {
        return random.nextInt(100);
    }
}
