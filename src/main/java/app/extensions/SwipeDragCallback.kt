/*
 * A ViewDragHelper callback that drives SwipeRevealLayout. It keeps the main view's horizontal
 * drag within the secondary view's width and always captures the main view, whether the drag
 * starts at an edge or on a touch. On release it settles open or closed from fling velocity or the
 * halfway pivot, and in MODE_SAME_LEVEL it moves the secondary view along with the main view.
 */
package app.extensions

import android.view.View
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.ixnevia.android.utils.SwipeRevealLayout

class SwipeDragCallback(val layout: SwipeRevealLayout) : ViewDragHelper.Callback() {

    // DRAG_EDGE_LEFT: the main view slides right; DRAG_EDGE_RIGHT: the main view slides left
    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        return when (layout.mDragEdge) {
            // With mMainCloseRect.left = 0 and a secondary width of 200, the right edge limits left to
            // between -200 and 0, and the left edge to between 0 and 200. Any other edge keeps the child
            // where it is.
            SwipeRevealLayout.DRAG_EDGE_RIGHT -> left.coerceAtMost(layout.mMainCloseRect.left).coerceAtLeast(layout.mMainCloseRect.left - layout.mSecondaryView.width)
            SwipeRevealLayout.DRAG_EDGE_LEFT -> left.coerceAtMost(layout.mSecondaryView.width + layout.mMainCloseRect.left).coerceAtLeast(layout.mMainCloseRect.left)
            else -> child.left
        }
    }

    override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
        super.onEdgeDragStarted(edgeFlags, pointerId)

        // A locked layout ignores edge drags.
        if (layout.isDragLocked) {
            return
        }

        // Horizontal edge
        val isComingFromLeft = layout.mDragEdge == SwipeRevealLayout.DRAG_EDGE_RIGHT && edgeFlags == ViewDragHelper.EDGE_LEFT
        val isComingFromRight = layout.mDragEdge == SwipeRevealLayout.DRAG_EDGE_LEFT && edgeFlags == ViewDragHelper.EDGE_RIGHT
        if (isComingFromLeft || isComingFromRight) {
            // Capture happens only when the touched screen edge matches the layout's drag edge as
            // checked above.
            layout.mDragHelper.captureChildView(layout.mMainView, pointerId)
        }
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        // Horizontal fling velocity in dp
        val pxToDpXvel = layout.pxToDp(xvel.toInt())
        // Velocity is converted from px to dp before it is compared with mMinFlingVelocity.
        val isXvelPositive = pxToDpXvel >= layout.mMinFlingVelocity
        val isXvelNegative = pxToDpXvel <= -layout.mMinFlingVelocity

        // Halfway
        val halfwayPivotHorizontal = layout.getHalfwayPivotHorizontal()

        // For DRAG_EDGE_RIGHT, a rightward fling closes and a leftward fling opens. Without a fling, the
        // main view's right edge is compared with the pivot.
        when (layout.mDragEdge) {
            SwipeRevealLayout.DRAG_EDGE_RIGHT -> when {
                isXvelPositive ->
                    layout.close(true)

                isXvelNegative ->
                    layout.open(true)

                else -> layout.mMainView.right.let { left ->
                    when {
                        left < halfwayPivotHorizontal -> layout.open(true)
                        else -> layout.close(true)
                    }
                }
            }

            // For DRAG_EDGE_LEFT the directions are reversed, and the main view's left edge is compared
            // with the pivot instead.
            SwipeRevealLayout.DRAG_EDGE_LEFT -> when {
                isXvelPositive ->
                    layout.open(true)

                isXvelNegative ->
                    layout.close(true)

                else -> layout.mMainView.left.let { left ->
                    when {
                        left < halfwayPivotHorizontal -> layout.close(true)
                        else -> layout.open(true)
                    }
                }
            }
        }
    }

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        if (layout.isDragLocked) {
            return false
        }

        // Capture the top view and move it using viewDragHelper
        layout.mDragHelper.captureChildView(layout.mMainView, pointerId)

        // The main view was already captured directly, so returning false stops the helper from
        // also capturing whichever child was touched.
        return false
    }

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        super.onViewPositionChanged(changedView, left, top, dx, dy)
        when (layout.mMode) {
            SwipeRevealLayout.MODE_SAME_LEVEL -> when (layout.mDragEdge) {
                // Only in MODE_SAME_LEVEL does the secondary view move by the same delta, so it travels
                // with the main view.
                SwipeRevealLayout.DRAG_EDGE_LEFT, SwipeRevealLayout.DRAG_EDGE_RIGHT -> layout.mSecondaryView.offsetLeftAndRight(dx)
                else -> layout.mSecondaryView.offsetTopAndBottom(dy)
            }
        }

        // Asks for a redraw on the next animation frame so the new positions show up.
        ViewCompat.postInvalidateOnAnimation(layout)
    }
}
