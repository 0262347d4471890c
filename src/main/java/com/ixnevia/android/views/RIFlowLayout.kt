/*
 * Places children in rows from the start edge, moving a child to a new row when it would cross the
 * end padding, with configurable gaps between items and between rows. onMeasure runs the same
 * wrapping walk to find the furthest child right edge and the last child's bottom. onLayout
 * repeats that walk to place the children, mirroring horizontal positions for right-to-left
 * layouts. GONE children are skipped in both passes. When noWrap is true, every child stays on one
 * row.
 */
package com.ixnevia.android.views

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import com.ixnevia.android.R

class RIFlowLayout : ViewGroup {

    /**
     * Vertical gap between rows and horizontal gap after every child, both in pixels and read from
     * styled attributes.
     */
    private var lineSpacing: Int = 0
    private var itemSpacing: Int = 0

    /**
     * Starts false and is never changed here, so wrapping is always active.
     */
    private var noWrap: Boolean = false

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    @TargetApi(21)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.theme
            .obtainStyledAttributes(attrs, R.styleable.RIFlowLayout, 0, 0)

        // Reads by index into the RIFlowLayout styleable: index 1 supplies the line spacing and
        // index 0 the item spacing, and both default to 0.
        lineSpacing = a.getDimensionPixelSize(1, 0)
        itemSpacing = a.getDimensionPixelSize(0, 0)

        // The typed array must be recycled after reading so that it returns to the shared pool.
        a.recycle()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (childCount == 0) return

        val layoutDirection = ViewCompat.getLayoutDirection(this)
        val isLtr = layoutDirection == ViewCompat.LAYOUT_DIRECTION_LTR
        // In right-to-left layouts the walk starts from the right padding, so the offsets are
        // measured from the start side.
        val refLeft = if (isLtr) paddingLeft else paddingRight
        val refRight = if (isLtr) paddingRight else paddingLeft
        var childLeft = refLeft
        var childTop = paddingTop
        var childBottom = paddingTop
        // The wrap limit is the view's width minus its end padding, in this view's own
        // coordinates.
        val w = right - left - refRight

        for (i in 0 until childCount) {
            val child = getChildAt(i)

            if (child.visibility != View.GONE) {
                val lp = child.layoutParams
                var lm = 0
                var mr = 0
                if (lp is ViewGroup.MarginLayoutParams) {
                    lm = MarginLayoutParamsCompat.getMarginStart(lp)
                    mr = MarginLayoutParamsCompat.getMarginEnd(lp)
                }

                // Wrap to a new line below the previous child when the child doesn't fit
                if (!noWrap && childLeft + lm + child.measuredWidth > w) {
                    childLeft = refLeft
                    childTop = childBottom + lineSpacing
                }

                // In right-to-left layouts the start-based offset is mirrored against the view's
                // width. For example, with a width of 300, childLeft at 10, no margin and a 50px
                // child, the child occupies 240 to 290.
                val l = if (isLtr) childLeft + lm else (right - left) - (childLeft + lm + child.measuredWidth)
                // Tracks the bottom of the most recently placed child, so the next row begins
                // lineSpacing below that child.
                childBottom = childTop + child.measuredHeight
                child.layout(
                        l,
                        childTop,
                        l + child.measuredWidth,
                        childBottom)

                // A trailing item gap after the last child in a row has no effect, because
                // wrapping resets childLeft.
                childLeft += lm + child.measuredWidth + mr
                childLeft += itemSpacing
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)

        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        // With an UNSPECIFIED width the limit is Integer.MAX_VALUE, so no child ever wraps.
        val maxWidth = when (widthMode) {
            View.MeasureSpec.AT_MOST,
            View.MeasureSpec.EXACTLY -> widthSize
            else -> java.lang.Integer.MAX_VALUE
        }

        var left = paddingLeft
        var top = paddingTop
        var childBottom = paddingTop

        val w = maxWidth - paddingRight
        var maxChildRight = 0


        for (i in 0 until childCount) {
            val child = getChildAt(i)

            if (child.visibility != View.GONE) {
                // The child must be measured before the wrap check, because that check reads
                // measuredWidth.
                measureChild(child, widthMeasureSpec, heightMeasureSpec)

                val lp = child.layoutParams
                var lm = 0
                var mr = 0
                if (lp is ViewGroup.MarginLayoutParams) {
                    // Measurement uses the left and right margins, while onLayout uses the start
                    // and end margins; the two agree in left-to-right layouts.
                    lm += lp.leftMargin
                    mr += lp.rightMargin
                }

                if (left + lm + child.measuredWidth > w && !noWrap) {
                    left = paddingLeft
                    top = childBottom + lineSpacing
                }

                var childRight = left + lm + child.measuredWidth
                childBottom = top + child.measuredHeight

                // The furthest right edge excludes the right margin and the right padding.
                if (childRight > maxChildRight) {
                    maxChildRight = childRight
                }

                left += lm + child.measuredWidth + mr
                left += itemSpacing
            }
        }

        // For example, if the rows end at 320 and the right padding is 0, AT_MOST 500 gives a
        // width of 320, EXACTLY 500 gives 500, and UNSPECIFIED gives 320.
        val w1 = when (widthMode) {
            View.MeasureSpec.AT_MOST -> Math.min(maxChildRight + paddingRight, widthSize)
            View.MeasureSpec.EXACTLY -> widthSize
            else -> maxChildRight + paddingRight
        }

        // childBottom starts at paddingTop, so with no visible children an AT_MOST or UNSPECIFIED
        // height is the sum of the top and bottom padding.
        val h = when (heightMode) {
            View.MeasureSpec.AT_MOST -> Math.min(childBottom + paddingBottom, heightSize)
            View.MeasureSpec.EXACTLY -> heightSize
            else -> childBottom + paddingBottom
        }

        setMeasuredDimension(w1, h)
    }

}
