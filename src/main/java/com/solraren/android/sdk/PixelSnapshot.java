/*
 * Holds a bitmap's pixel array together with two summary values. Factory.fromBitmap copies the
 * pixels and fills both values from the ColorAverager it is given.
 */
package com.solraren.android.sdk;

import android.graphics.Bitmap;

public class PixelSnapshot {

    public final int[] pixels;
    public final int width;
    public final int height;
    public final int brightness;
    public final int regionCount;

    public PixelSnapshot(int width, int height, int[] pixels, int brightness, int regionCount) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        this.brightness = brightness;
        this.regionCount = regionCount;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getRegionCount() {
        return regionCount;
    }

    public int[] getPixels() {
        return pixels;
    }

    public static class Factory {

        /**
         * Create PixelSnapshot object from bitmap.
         */
        public PixelSnapshot fromBitmap(Bitmap bitmap, ColorAverager averager) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            // Copies each pixel row by row as a packed ARGB int with stride equal to width, so
            // pixel (x, y) is at index y*width + x.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            // compute must run before the getters below read its results; regionCount is the size
            // of the color-count collection.
            averager.compute(pixels);
            return new PixelSnapshot(width, height, pixels, averager.getAverageColor(), averager.getColorCounts().size());
        }
    }
}
