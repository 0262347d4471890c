package app.ui.span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Space out the letters in a TextView
 *
 * @param letterSpacing     Letter spacing value
 */
class LetterSpacingSpan(
    val letterSpacing: Float
) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint?) {
        // Set in both methods so measured width and drawn spacing agree.
        paint?.letterSpacing = letterSpacing
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.letterSpacing = letterSpacing
    }
}
