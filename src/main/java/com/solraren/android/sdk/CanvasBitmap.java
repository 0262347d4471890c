package com.solraren.android.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * A Canvas wrapper that takes care of dealing with the internal Bitmap.
 */
public class CanvasBitmap {

    public static final Bitmap PLACEHOLDER_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();

    public final BitmapPool bitmapPool;
    public Bitmap bitmap;

    public final Canvas canvas;
    public final Paint paint;

    public CanvasBitmap(int width, int height) {
        this(width, height, new BitmapPool(), new Canvas());
    }

    public CanvasBitmap(int width, int height, BitmapPool bitmapPool, Canvas canvas) {
        this.bitmapPool = bitmapPool;
        bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        this.canvas = canvas;
        this.canvas.setBitmap(bitmap);
        paint = new Paint();
        paint.setFilterBitmap(true);
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public void resize(int width, int height) {
        if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
            try {
                if (width < 1 || height < 1) {
                    // Can't resize the bitmap to an empty size so we use this placeholder instead.
                    bitmap = PLACEHOLDER_BITMAP;
                } else {
                    // Reuse the current bitmap's memory when possible; reconfigure throws otherwise.
                    bitmap.reconfigure(width, height, Bitmap.Config.ARGB_8888);
                }
            } catch (IllegalArgumentException illegalArgumentException) {
                bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
            }

            canvas.setBitmap(bitmap);
        }

        bitmap.eraseColor(0);
    }

    /**
     * Draws a bitmap on the bitmap canvas. The specified width and height will be used as the
     * size of the destination.
     */
    public void drawBitmap(Bitmap bitmap, int width, int height) {
        drawBitmapWithPaint(bitmap, width, height, paint);
    }

    /**
     * Draws a bitmap on the bitmap canvas over the given background color. The specified width
     * and height will be used as the size of the destination.
     */
    public void drawBitmapWithColor(Bitmap bitmap, int width, int height, int color) {
        resize(width, height);

        this.bitmap.eraseColor(color);

        dstRect.set(0, 0, width, height);
        canvas.drawBitmap(bitmap, null, dstRect, paint);
    }

    /**
     * Draws a portion of a bitmap on the bitmap canvas. The specified width and height will be used
     * as the size of the destination.
     */
    public void drawBitmapRect(Bitmap bitmap, int left, int top, int width, int height) {
        resize(width, height);

        srcRect.set(left, top, left + width, top + height);
        dstRect.set(0, 0, width, height);
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    /**
     * Draws a bitmap on the bitmap canvas. The specified width and height will be used as the
     * size of the destination and will resize the bitmap if needed.
     */
    public void drawBitmapWithPaint(Bitmap bitmap, int width, int height, Paint paint) {
        resize(width, height);

        dstRect.set(0, 0, width, height);
        canvas.drawBitmap(bitmap, null, dstRect, paint);
    }

    /**
     * Draws a view on the bitmap canvas, scaled down by the given density.
     */
    public void drawView(View view, float density) {
        canvas.save();
        canvas.translate(view.getScrollX(), view.getScrollY());

        float densityScale = 1.0f / density;
        canvas.scale(densityScale, densityScale);

        view.draw(canvas);
        canvas.restore();
    }
}
