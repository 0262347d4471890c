/*
 * Draws a drawable span centered on the vertical middle of the surrounding text rather than on its
 * baseline, and widens the line's font metrics so the drawable fits. Both methods read the
 * drawable's bounds.
 */
package app.extensions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

class CenteredImageSpan(context: Context, resource: Int) : ImageSpan(context, resource) {

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int,
                      x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {

        val drawable = getDrawable()
        canvas.save()

        val metrics = paint.fontMetricsInt

        //calculate an offset for the y coordinate so that the drawable is centered on the text
        //that is using this span
        val transY = y + metrics.descent - ((metrics.descent - metrics.ascent) / 2) -
                ((drawable.bounds.bottom - drawable.bounds.top) / 2)

        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int,
                         fm: Paint.FontMetricsInt?): Int {

        val drawable = getDrawable()
        val rect = drawable.bounds

        if (fm != null) {
            val metrics = paint.fontMetricsInt
            val fontHeight = metrics.descent - metrics.ascent
            val drHeight = rect.bottom - rect.top
            val centerY = metrics.ascent + fontHeight / 2

            // This centers a line box the drawable's height on the text middle. Ascent -40 and
            // descent 10 put centerY at -15, so a 30px drawable yields top -30 and bottom 0.
            fm.top = centerY - drHeight / 2
            fm.ascent = fm.top
            fm.descent = centerY + drHeight / 2
            fm.bottom = fm.descent
        }

        return rect.right
    }
}
