/*
 * Times start/stop pairs against a ClockSource and keeps the latest bufSize durations in a ring
 * buffer. averageMs reports -1 until the buffer has wrapped once, then the mean of all slots,
 * truncated by integer division.
 */
package com.solraren.android.sdk;

class PerformanceSampler {

    private final ClockSource clock;
    private final long[] samples;

    private int index;
    private boolean filled;
    private long startTime;

    PerformanceSampler(ClockSource clock,
                              int bufSize) {
        this.clock = clock;
        // bufSize must be at least 1, since stop() always writes to samples[index] with index
        // starting at 0.
        this.samples = new long[bufSize];
        this.index = 0;
    }

    /**
     * Old values stay in the array, but every slot is overwritten before filled can become true
     * again.
     */
    void reset() {
        index = 0;
        filled = false;
    }

    long averageMs() {
        if (filled) {
            // we have enough samples to make a good call
            long total = 0;
            for (long sample : samples) {
                total += sample;
            }
            return total / samples.length;
        } else {
            // not enough samples yet
            return -1L;
        }
    }

    void start() {
        startTime = clock.elapsedRealtimeMillis();
    }

    void stop() {
        // measure the duration since start()
        long delta = clock.elapsedRealtimeMillis() - startTime;

        // record the duration
        samples[index] = delta;
        if (++index >= samples.length) {
            index = 0;
            filled = true;
        }
    }
}
