/*
 * Nested scroll view whose touch scrolling can be switched off and which tells a listener when
 * scrolling has settled after the finger lifts.
 */
package com.ixnevia.android.shop.pdp.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class PDPScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    var lastScrollY: Int = 0

    var scrollEnabled: Boolean = true

    // Reports the end of a scroll once the position no longer changes between checks
    private val scrollEndRunnable: Runnable = Runnable {
        // Polls every 50 ms. For example, a lift at 400 and then 620 after 50 ms posts the check
        // again, and 700 followed by 700 fires onScrollEnd once.
        if (lastScrollY == scrollY) {
            onScrollEndListener?.onScrollEnd()
        } else {
            lastScrollY = scrollY
            postDelayed(scrollEndRunnable, 50)
        }
    }

    var onScrollEndListener: OnScrollEndListener? = null

    interface OnScrollEndListener {
        fun onScrollEnd()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // When scrolling is disabled, any pending end check is cancelled and the touch is not
        // consumed.
        if (!scrollEnabled) {
            removeCallbacks(scrollEndRunnable)
            return false
        }
        val intercept = when {
            // Lifting the finger starts polling from the current position, and a new press cancels
            // it, so no end is reported during a drag.
            event?.action == MotionEvent.ACTION_UP -> {
                lastScrollY = scrollY
                postDelayed(scrollEndRunnable, 50)
                return super.onTouchEvent(event)
            }
            event?.action == MotionEvent.ACTION_DOWN -> {
                removeCallbacks(scrollEndRunnable)
                return super.onTouchEvent(event)
            }
            else -> super.onTouchEvent(event)
        }
        return intercept
    }

    companion object {}
}
