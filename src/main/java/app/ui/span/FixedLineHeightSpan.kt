package app.ui.span

import android.graphics.Paint
import android.text.style.LineHeightSpan
import com.cyrolor.framework.nnbase.extensions.dpToPx
import kotlin.math.round

/**
 * Handles the height of a line of text
 *
 * @property height     Height in pixels
 */
class FixedLineHeightSpan(heightDp: Int) : LineHeightSpan {

    /**
     * Converted once at construction, so the pixel height stays fixed for this span.
     */
    val height = dpToPx(heightDp)

    override fun chooseHeight(text: CharSequence?,
                              start: Int,
                              end: Int,
                              top: Int,
                              v: Int,
                              fm: Paint.FontMetricsInt) {

        val originHeight = fm.descent - fm.ascent
        if (originHeight <= 0) return // If original height is not positive, do nothing.

        // Scales the descent in proportion so the baseline keeps its relative place. E.g. height
        // 30, ascent -16, descent 4: ratio 1.5, descent 6, ascent -24.
        val ratio = height * 1f / originHeight

        fm.descent = round(fm.descent * ratio).toInt()
        // Ascent is derived from the rounded descent so descent - ascent is exactly height.
        fm.ascent = fm.descent - height
    }
}
