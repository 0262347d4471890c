package app.extensions

import android.view.GestureDetector
import android.view.MotionEvent
import com.ixnevia.android.utils.SwipeRevealLayout

/**
 * Follows one gesture at a time on a SwipeRevealLayout and marks it as scrolling. Once the drag
 * gets far enough from the closest edge, it stops the parent from intercepting touches. It also
 * fires swipeOpenCallback at most once per gesture, after a leftward move of more than 50 px.
 */
class SwipeGestureListener(private val layout: SwipeRevealLayout) : GestureDetector.SimpleOnGestureListener() {
    private var callbackInvoked = false
    var passedEdge = false

    override fun onDown(e: MotionEvent): Boolean {
        layout.mIsScrolling = false
        // onDown resets the per-gesture flags, and it returns true so the detector goes on to
        // report scrolls for this gesture.
        passedEdge = false
        callbackInvoked = false
        return true
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        layout.mIsScrolling = true
        return false
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        layout.mIsScrolling = true

        if (layout.parent != null) {
            val shouldDisallowIntercept = when {
                // Once passedEdge is set, it stays true for the rest of the gesture.
                !passedEdge -> {
                    if (layout.getDistToClosestEdge() >= layout.mDisallowInterceptDist) {
                        passedEdge = true
                        true
                    } else {
                        false
                    }
                }
                else -> true
            }

            // e1.x - e2.x > 50 means the finger has moved more than 50 px to the left of where it
            // went down.
            if (!callbackInvoked && e1.x - e2.x > 50f) { // specified a minimum of 50f
                // The flag is set only when a callback exists, so later scrolls in the same
                // gesture do not fire it again.
                layout.swipeOpenCallback?.invoke()?.also { setCallbackInvoked(true) }
            }

            // Keep the parent from intercepting touch events once the edge is passed
            layout.parent.requestDisallowInterceptTouchEvent(shouldDisallowIntercept)
        }
        // Returning false leaves the scroll event unconsumed.
        return false
    }

    fun setCallbackInvoked(boolean: Boolean) {
        callbackInvoked = boolean
    }
}
