/*
 * Takes a screenshot of the current activity's window and serves PNG crops of it as Base64
 * strings. takeSnapshot finds the window and decor view through ActivityProvider, allocates a
 * bitmap of the decor view's size and asks PixelCopier to fill it; the result arrives
 * asynchronously on the decor view's handler. On success the callback receives a ViewSnapshotter
 * wrapping that bitmap, which cuts, pads and encodes single views or the whole frame on request.
 * On any failure the callback receives onSnapshotFailed instead.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import androidx.core.util.Pair;

import java.io.ByteArrayOutputStream;

public class ScreenshotCapturer implements Snapshotter {

    /**
     * Overwritten by each takeSnapshot. The copy listener reads this field when the copy finishes,
     * rather than keeping the bitmap it was started with.
     */
    public Bitmap capturedBitmap;
    public final PixelCopier pixelCopier;
    public final ActivityProvider activityProvider;

    public ScreenshotCapturer(PixelCopier pixelCopier, ActivityProvider activityProvider) {
        this.pixelCopier = pixelCopier;
        this.activityProvider = activityProvider;
    }

    /**
     * Static accessor the anonymous copy listener uses to read the current bitmap.
     */
    public static Bitmap getCapturedBitmap(ScreenshotCapturer screenshotCapturer) {
        return screenshotCapturer.capturedBitmap;
    }

    @Override
    public void takeSnapshot(final SnapshotCallback callback) {
        Pair<Window, View> windowAndDecor = capture(activityProvider);
        // A missing activity, window or decor view fails at once on the calling thread, before any
        // bitmap is allocated.
        if (windowAndDecor != null && windowAndDecor.first != null && windowAndDecor.second != null) {
            // Sized to the decor view's current layout. A view not yet laid out reports 0, and
            // createBitmap throws for a zero width or height.
            capturedBitmap = Bitmap.createBitmap(windowAndDecor.second.getWidth(), windowAndDecor.second.getHeight(), Bitmap.Config.ARGB_8888);
            pixelCopier.request(windowAndDecor.first, capturedBitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    // 0 is PixelCopy.SUCCESS; every other result code is reported as a failure.
                    if (copyResult == 0) {
                        ViewSnapshotter viewSnapshotter = new ViewSnapshotter(getCapturedBitmap(ScreenshotCapturer.this));
                        callback.onSnapshotReady(viewSnapshotter);
                    } else {
                        callback.onSnapshotFailed();
                    }

                }
            }, windowAndDecor.second.getHandler());
        } else {
            callback.onSnapshotFailed();
        }
    }

    /**
     * Returns null when there is no current activity or it has no window; otherwise it pairs the
     * window with its decor view.
     */
    public static Pair<Window, View> capture(ActivityProvider provider) {
        Activity activity = provider.getActivity();
        if (activity != null) {
            Window w = activity.getWindow();
            if (w != null) {
                View decorView = w.getDecorView();
                return new Pair<>(w, decorView);
            }
        }
        return null;
    }

    public static class ViewSnapshotter implements Snapshotter.ViewEncoder {

        /**
         * One 1x1 image, created at class load and encoded in place of views that have no usable
         * size or lie wholly outside the screenshot.
         */
        public static final Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);

        public final RegionCropper regionCropper = new RegionCropper();
        public final Bitmap fullBitmap;

        public ViewSnapshotter(Bitmap fullBitmap) {
            this.fullBitmap = fullBitmap;
        }

        public static ByteArrayOutputStream compressToPng(Bitmap v) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so compress ignores the quality argument of 0.
            v.compress(Bitmap.CompressFormat.PNG, 0, bytes);
            return bytes;
        }

        /**
         * Always returns a bitmap of exactly the view's size. Unclipped views are cut straight
         * from fullBitmap, which requires the whole rectangle to lie inside it. Clipped ones are
         * drawn onto a blank view-sized bitmap.
         */
        public final Bitmap captureRegion(int viewLeft, int viewTop, View view) {

            RegionCropper.CropResult cropResult = regionCropper.intersect(
                    viewLeft,
                    viewTop,
                    view.getWidth(),
                    view.getHeight(),
                    0,
                    0,
                    fullBitmap.getWidth(),
                    fullBitmap.getHeight());

            if (cropResult.clipped) {
                // The intersection bitmap can yield a view that is smaller than the view's real size (e.g. if view is partially offscreen).
                // However the resulting bitmap must always be the exact view's size, which is why we need to re-draw it.
                Bitmap bitmapWithViewSize = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Rect intersection = cropResult.intersection;
                Bitmap intersectionBitmap = Bitmap.createBitmap(
                        fullBitmap,
                        intersection.left,
                        intersection.top,
                        intersection.width(),
                        cropResult.intersection.height());

                Point intersectionOrigin = regionCropper.relativePosition(
                        cropResult.intersection.left,
                        cropResult.intersection.top,
                        viewLeft,
                        viewTop);
                // A newly created ARGB_8888 bitmap is fully transparent, so any part of the view
                // outside the intersection stays transparent.
                Canvas viewCanvas = new Canvas(bitmapWithViewSize);
                viewCanvas.drawBitmap(
                        intersectionBitmap,
                        intersectionOrigin.x,
                        intersectionOrigin.y,
                        null);

                return bitmapWithViewSize;
            } else {

                return Bitmap.createBitmap(fullBitmap,
                        viewLeft,
                        viewTop,
                        view.getWidth(),
                        view.getHeight());
            }
        }

        @Override
        public String encodeView(View view) {

            int[] viewOnScreenLocation = new int[2];
            // Window-relative coordinates, the same frame as fullBitmap, which was copied from the
            // window.
            view.getLocationInWindow(viewOnScreenLocation);
            int viewLeft = viewOnScreenLocation[0];
            int viewTop = viewOnScreenLocation[1];

            // Views rejected by hasValidSize get the placeholder, so captureRegion is never asked
            // for an empty bitmap.
            if (!regionCropper.hasValidSize(
                    view.getWidth(),
                    view.getHeight())) {
                return Base64Encoder.encode(ViewSnapshotter.compressToPng(ViewSnapshotter.placeholderBitmap).toByteArray());
            }

            // Compares the view's rectangle against the full screenshot, whose corner is at 0,0.
            if (regionCropper.intersects(
                    viewLeft,
                    viewTop,
                    view.getWidth(),
                    view.getHeight(),
                    0,
                    0,
                    fullBitmap.getWidth(),
                    fullBitmap.getHeight())) {
                Bitmap bitmapToEncode = captureRegion(viewLeft, viewTop, view);
                ByteArrayOutputStream bytes = compressToPng(bitmapToEncode);
                return Base64Encoder.encode(bytes.toByteArray());
            } else {
                return Base64Encoder.encode(ViewSnapshotter.compressToPng(ViewSnapshotter.placeholderBitmap).toByteArray());
            }
        }

        @Override
        public boolean isReady() {
            // Always true, because the pixels were copied before this object was built.
            return true;
        }

        @Override
        public String encodeFullScreen(View view) {
            // Encodes the whole screenshot; the view argument is not used.
            return Base64Encoder.encodeBitmap(fullBitmap);
        }
    }
}
