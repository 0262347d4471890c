/*
 * Supplies RGB_565 (16 bits per pixel, no alpha) whenever it is invoked.
 */
package app.tracking

import android.graphics.Bitmap

object BitmapConfigProvider : () -> Bitmap.Config {
    override fun invoke(): Bitmap.Config = Bitmap.Config.RGB_565
}
