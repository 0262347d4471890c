/*
 * Summarises an array of ARGB pixels: the alpha-weighted average colour, plus a count per colour
 * of the fully opaque pixels. Both results are rebuilt on each compute call.
 */
package com.solraren.android.sdk;

import android.util.SparseIntArray;

public class ColorAverager {

    public final SparseIntArray colorCounts = new SparseIntArray();

    public int averageColor;

    /**
     * A key that is absent reads as 0, so its first increment stores 1.
     */
    public static void increment(SparseIntArray sparseIntArray, int key) {
        sparseIntArray.put(key, sparseIntArray.get(key) + 1);
    }

    public int getAverageColor() {
        return averageColor;
    }

    /**
     * Computes the alpha-weighted average colour of the pixels and counts
     * the occurrences of each opaque colour.
     */
    public void compute(final int[] colorData) {
        colorCounts.clear();

        long avgR = 0;
        long avgG = 0;
        long avgB = 0;
        long avgA = 0;
        long count = 0;
        int alpha;

        for (int pixel : colorData) {
            // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
            alpha = pixel >>> 24;
            avgA += alpha;
            avgR += ((pixel >> 16) & 0xFF) * alpha;
            avgG += ((pixel >> 8) & 0xFF) * alpha;
            avgB += (pixel & 0xFF) * alpha;
            count += alpha;

            // Opaque colors counted
            if (alpha == 255) {
                increment(getColorCounts(), pixel);
            }
        }

        // Red, green and blue are divided by the total alpha, while alpha is divided by the pixel
        // count. For the single pixel 0x80FF0000, avgR is 255*128/128 = 255 and avgA is 128/1 =
        // 128, giving 0x80FF0000. The max(…,1) guards make an empty or fully transparent array
        // produce 0 instead of dividing by zero.
        avgR /= Math.max(count, 1);
        avgG /= Math.max(count, 1);
        avgB /= Math.max(count, 1);
        avgA /= Math.max(colorData.length, 1);

        // Each channel is at most 255, so the shifted fields do not overlap, and the cast keeps
        // the low 32 bits.
        averageColor = (int)
                ((avgA << 24) |
                        (avgR << 16) |
                        (avgG << 8) |
                        avgB);
    }

    public final SparseIntArray getColorCounts() {
        return colorCounts;


    }

}
