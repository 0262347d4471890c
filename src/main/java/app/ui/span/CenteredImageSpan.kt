package app.ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Image span with the image centered vertically
 */
class CenteredImageSpan(drawable: Drawable, verticalAlignment: Int)
    : ImageSpan(drawable,
    verticalAlignment) {

    /**
     * Override the draw method
     *
     * @param canvas    Canvas
     * @param text      Char Sequence
     * @param start     Start position
     * @param end       End position
     * @param x         x coordinate
     * @param top       Top
     * @param y         y coordinate
     * @param bottom    Bottom
     * @param paint     Paint
     */
    override fun draw(canvas: Canvas,
                      text: CharSequence,
                      start: Int,
                      end: Int,
                      x: Float,
                      top: Int,
                      y: Int,
                      bottom: Int,
                      paint: Paint) {

        // Reads the drawable once; its bounds decide both the offset and what is drawn, so they
        // must already be set.
        val drawable = drawable

        // The translate below would otherwise carry over to whatever the canvas draws after this
        // span.
        canvas.save()

        // Ascent is negative, so -ascent/2 is half the text height above the baseline. With y=100,
        // ascent=-20 and a drawable 30 high, transY = 100 - 10 - 15 = 75.
        val fm = paint.fontMetricsInt

        // Calculate the center position
        val transY = (y
                - -fm.ascent / 2
                - (drawable.bounds.bottom - drawable.bounds.top) / 2)

        // Move to the drawing position
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)

        // Restore canvas state
        canvas.restore()
    }

    /**
     * Get the width of the drawable and center its height on the text
     *
     * @param paint Paint
     * @param text  Char Sequence
     * @param start Start position
     * @param end   End position
     * @param fm    Font metrics to update
     * @return drawable width
     */
    override fun getSize(paint: Paint,
                         text: CharSequence,
                         start: Int,
                         end: Int,
                         fm: Paint.FontMetricsInt?): Int {

        val drawable = drawable

        // A null fm means only the width is wanted, so the line metrics are left alone.
        if (fm != null) {
            val pfm = paint.fontMetricsInt

            val fontHeight = pfm.ascent
            val drHeight = drawable.bounds.bottom - drawable.bounds.top
            // With ascent=-20 this gives 10 + -20 = -10, halfway up the ascent, matching the
            // centre used in draw.
            val centerY = -fontHeight / 2 + fontHeight

            // A 30 high drawable gives ascent -25 and descent 5, so the line grows to fit the
            // image around that centre.
            fm.ascent = centerY - drHeight / 2
            fm.top = fm.ascent
            fm.descent = centerY + drHeight / 2
            fm.bottom = fm.descent
        }

        // Width is the right edge of the bounds, which only equals the width when the left bound
        // is zero.
        return drawable.bounds.right
    }

}
