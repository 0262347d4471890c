/*
 * Sets one fixed typeface and turns on subpixel text positioning, applying the same paint state in
 * both the measuring and the drawing pass.
 */
package app.ui.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Modify the typeface of a span
 *
 * @property typeface       Typeface
 */
class CustomTypefaceSpan(
    val typeface: Typeface
) : MetricAffectingSpan() {

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
        textPaint.flags = textPaint.flags or Paint.SUBPIXEL_TEXT_FLAG
    }

    override fun updateDrawState(paint: TextPaint?) {
        paint?.typeface = typeface
        // With a null paint the whole assignment is skipped.
        paint?.flags = (paint?.flags ?: 0) or Paint.SUBPIXEL_TEXT_FLAG
    }
}
