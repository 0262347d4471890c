/*
 * Draws the drawer toggle icon as usual and then, when a badge text is set, adds a filled circle
 * with that text near the icon's top right. The text and the circle and text colours can be
 * changed after creation, and each change redraws the drawable only if the value differs.
 */
package com.ixnevia.android.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.res.ResourcesCompat
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.ixnevia.android.R

@SuppressLint("RestrictedApi")
class BadgeDrawerDrawable(context: Context) : DrawerArrowDrawable(context) {

    /**
     * Circle radius in pixels; it sets both the circle's size and how far the circle sits from the
     * centre of the bounds.
     */
    private var radius = 10.dpToPx().toFloat()
    private var circlePaint: Paint
    private var textPaint: Paint

    init {
        color = Color.BLACK
        gapSize = 2.dpToPx().toFloat()
        barLength = 18.dpToPx().toFloat()
        barThickness = 2.dpToPx().toFloat()

        // The circle starts in the cta_yellow colour and the text in black; setBackgroundColor and
        // setTextColor change these later.
        circlePaint = Paint().apply {
            color = context.color(R.color.cta_yellow)
            isAntiAlias = true
        }

        textPaint = Paint().apply {
            color = Color.BLACK
            isAntiAlias = true
            typeface = ResourcesCompat.getFont(context, R.font.proximanova_regular)
            textAlign = Paint.Align.CENTER
            // The text size is given in sp and converted to pixels, so it follows the user's font
            // scale setting.
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12f,
                context.resources.displayMetrics
            )
        }
    }

    /**
     * Both null and empty text hide the badge in draw; the setter redraws only when the value
     * actually changes.
     */
    var text: String? = null
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        text?.let {
            if (it.isNotEmpty()) {
                val bounds = bounds

                // The centre is shifted right by 1.25 radii and up by one radius. For example,
                // with 96x96 bounds and a 20px radius, cx = 48 + 25 = 73 and cy = 48 - 20 = 28.
                val cx = (bounds.width() / 2).toFloat() + (radius * 1.25f)
                val cy = (bounds.height() / 2).toFloat() - radius

                canvas.drawCircle(cx, cy, radius, circlePaint)

                val textBounds: Rect = Rect()
                // The text is measured so the baseline can be moved down by half its height;
                // textAlign CENTER already centres it horizontally on cx.
                textPaint.getTextBounds(it, 0, it.length, textBounds);

                canvas.drawText(
                    it,
                    cx,
                    cy + (textBounds.height() / 2),
                    textPaint
                )
            }
        }
    }

    /**
     * Invalidates only when the colour actually changes, which avoids needless redraws on repeated
     * calls.
     */
    fun setBackgroundColor(@ColorInt color: Int) {
        if (circlePaint.color != color) {
            circlePaint.color = color
            invalidateSelf()
        }
    }

    fun setTextColor(@ColorInt color: Int) {
        if (textPaint.color != color) {
            textPaint.color = color
            invalidateSelf()
        }
    }

}
