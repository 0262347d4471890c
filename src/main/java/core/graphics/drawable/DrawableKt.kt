/*
 * Turns a Drawable into a Bitmap of a chosen size and config. A BitmapDrawable's own bitmap is
 * reused or scaled when the configs allow; any other drawable is drawn onto a new bitmap.
 */
package core.graphics.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(width: Int = intrinsicWidth, height: Int = intrinsicHeight,
                      config: Bitmap.Config? = null): Bitmap =
    if (this is BitmapDrawable && (config == null || bitmap.config == config)) {
        // At the bitmap's own pixel size the drawable's own bitmap instance is returned, not a copy.
        if (width != bitmap.width ||
            height != bitmap.height)
            Bitmap.createScaledBitmap(bitmap, width, height, true)
        else bitmap
    } else {
        // The bounds are saved because drawing needs them set to the target size, and they are put
        // back afterwards.
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom

        val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)

        setBounds(0, 0, width, height)
        draw(Canvas(bitmap))
        setBounds(left, top, right, bottom)

        bitmap
    }
