/*
 * Adapts capture quality to measured capture time. Callers bracket each capture with start() and
 * recordFrame(). Once the sampler's buffer is full (three durations with the default constructor),
 * an average of at least 20 ms moves level one step along the frameRates ladder and clears the
 * samples. getScale and getFrameIntervalMs read the current level; nothing here lowers the level
 * again.
 */
package com.solraren.android.sdk;

class QualityController {

    public enum Density {
        MDPI(1.0f),
        HALF_MDPI(2.0f),
        THIRD_MDPI(3.0f);

        final float scale;

        Density(float scale) {
            this.scale = scale;
        }
    }

    // a capture taking at least this number of MS counts as jank
    private static final long JANK_THRESHOLD_MS = 20;

    enum FrameRate {
        // 60 FPS @ MDPI
        MDPI_60FPS(Density.MDPI, 60),

        // 10 FPS @ MDPI
        MDPI_10FPS(Density.MDPI, 10),

        // 5 FPS @ MDPI
        MDPI_5FPS(Density.MDPI, 5),

        // 10 FPS @ .5 MDPI
        HALF_MDPI_10FPS(Density.HALF_MDPI, 10),

        // 5 FPS @ .5 MDPI
        HALF_MDPI_5FPS(Density.HALF_MDPI, 5),


        // 10 FPS @ .33 MDPI
        THIRD_MDPI_10FPS(Density.THIRD_MDPI, 10),

        // 5 FPS @ .33 MDPI
        THIRD_MDPI_5FPS(Density.THIRD_MDPI, 5),

        // 1 FPS @ .33 MDPI
        THIRD_MDPI_1FPS(Density.THIRD_MDPI, 1);

        final Density density;
        final long fps;

        FrameRate(Density density, long fps) {
            this.density = density;
            this.fps = fps;
        }

        static Density getDensity(FrameRate frameRate) {
            return frameRate.density;
        }

        static long getFps(FrameRate frameRate) {
            return frameRate.fps;
        }
    }

    private final PerformanceSampler sampler;

    /**
     * Ordered ladder indexed by level: each step up either lowers the fps or raises the Density
     * scale value.
     */
    private final FrameRate[] frameRates = new FrameRate[]{
            FrameRate.MDPI_60FPS,       // 0
            FrameRate.MDPI_10FPS,       // 1
            FrameRate.MDPI_5FPS,        // 2

            FrameRate.HALF_MDPI_10FPS,  // 3
            FrameRate.HALF_MDPI_5FPS,   // 4

            FrameRate.THIRD_MDPI_10FPS, // 5
            FrameRate.THIRD_MDPI_5FPS,  // 6
            FrameRate.THIRD_MDPI_1FPS   // 7
    };

    private int level;

    private final Logger logger = new Logger("QualitySettings");

    QualityController() {
        this(new PerformanceSampler(new ClockSource(), 3));
    }
    QualityController(PerformanceSampler sampler) {
        this.sampler = sampler;

        // Starts at index 4, HALF_MDPI_5FPS: scale 2.0 and a 200 ms frame interval.
        level = 4;
    }

    float getScale() {
        FrameRate frameRate = frameRates[level];
        return FrameRate.getDensity(frameRate).scale;
    }

    // called whenever quality performance is sampled
    private void reduceQuality(long qualityPerformance) {
        // check for jank and if possible reduce the quality for the next capture
        if (qualityPerformance >= JANK_THRESHOLD_MS && level < frameRates.length - 1) {
            logger.info("Session Replay quality performance was " + qualityPerformance + "ms.");
            // Example: samples of 18, 25 and 21 ms average 21 (64 / 3, truncated), which meets the
            // 20 ms threshold and moves level 4 to 5; at level 7 the guard stops any further step.
            level++;
            // Clearing the sampler means three fresh captures must be measured at the new level
            // before another reduction.
            sampler.reset();
            logger.info("Session Replay quality reduced to " + level);
        }
    }

    long getFrameIntervalMs() {
        long fps = FrameRate.getFps(frameRates[level]);
        // Integer division: 60 fps gives 16 ms, 5 fps gives 200 ms and 1 fps gives 1000 ms.
        return 1000 / fps;
    }

    void start() {
        sampler.start();
    }

    void recordFrame() {
        sampler.stop();

        // see if the measured average duration warrants a lower quality
        long average = sampler.averageMs();
        if ( average != -1L ) {
            reduceQuality(average);
        }
    }
}
