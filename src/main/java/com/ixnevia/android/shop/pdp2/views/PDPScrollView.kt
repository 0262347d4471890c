/*
 * Extends NestedScrollView to report when scrolling stops after the finger lifts, by polling
 * scrollY every delay milliseconds until it stops changing. While scrollEnabled is false, touches
 * are ignored.
 */
package com.ixnevia.android.shop.pdp2.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * Class used to abstract NestedScrollView to allow me to set a scree end listener
 */
class PDPScrollView : NestedScrollView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defAttrStyle: Int) : super(context, attributeSet, defAttrStyle)

    var savedScrollY = 0
    var scrollEnabled = true
    var onScrollEndListener: OnScrollEndListener? = null

    interface OnScrollEndListener {
        fun onScrollEnd()
    }

    companion object {
        const val delay = 50L
    }

        /**
         * Fires the listener once two reads one delay apart match; otherwise it saves the new
         * position and reposts itself. For example, a lift at 300 followed by reads of 420 and
         * then 420 fires once.
         */
        class ScrollEndChecker(val view: PDPScrollView) : Runnable {
            override fun run() {
                val newScrollY: Int = view.scrollY
                if (view.savedScrollY - newScrollY == 0) {
                    if (view.onScrollEndListener != null) view.onScrollEndListener?.onScrollEnd()
                } else {
                    view.savedScrollY = view.scrollY
                    view.postDelayed(this, delay)
                }
            }
        }

    private val scrollEndChecker = ScrollEndChecker(this)
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!scrollEnabled) {
            // Drops any pending check, and returning false leaves the touch unconsumed.
            this.removeCallbacks(scrollEndChecker)
            return false
        }
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_UP) {
                // Saving the position before the first check means a lift with no fling reports
                // the end after one delay.
                savedScrollY = scrollY
                this.postDelayed(scrollEndChecker, delay)
            } else if (ev.action == MotionEvent.ACTION_DOWN) {
                // A new touch cancels the running check, so it restarts on the next lift.
                this.removeCallbacks(scrollEndChecker)
            }
        }
        return super.onTouchEvent(ev)
    }

}
