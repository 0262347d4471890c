/*
 * Lets a two-finger pinch lift a view out of its layout. On the second pointer down it draws the
 * target into a bitmap-backed ImageView, places that copy in zoomContainer at the same position,
 * hides the target and calls zoomCallback(true). Move events drag the copy by how far the pinch
 * midpoint has moved, while the ScaleGestureDetector scales it within the companion limits. When a
 * finger lifts or the gesture is cancelled, the copy animates back to its start position and scale
 * 1. It is then removed, the target is shown again and zoomCallback(false) is called, with state
 * and animatingZoomEnd deciding which events take effect.
 */
package com.ixnevia.android.shop.pdp2.zooming

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import com.cyrolor.framework.nnbase.extensions.hide
import com.ixnevia.android.shop.pdp2.zooming.ZoomTouchListener.ZoomState.*

class ZoomTouchListener(
        private val target: View,
        private val zoomContainer: ViewGroup,
        private val zoomCallback: (Boolean) -> Unit
) : View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    // Receives every event from onTouch, but its callbacks only act while zoomView exists, which
    // happens only in the ZOOMING state.
    private val scaleDetector = ScaleGestureDetector(target.context, this)

    private var zoomView: View? = null
    // Stays true from the start of the return animation until its end action runs, and onTouch
    // consumes all events in that time so a new pinch cannot start on a copy that is about to be
    // removed.
    private var animatingZoomEnd = false

    // Running scale of the copy: each scaleFactor is multiplied in and the result is clamped, so
    // 1.0 * 1.2 * 1.1 gives 1.32, and anything above 5 stays at 5.
    private var currentScale = 1f
    private var state = IDLE

    // Positions and points
    private var initialViewPosition = PointF()
    // Read once, when the listener is built, and only its y is used, to turn the target's window
    // position into a position inside the container.
    private val containerOffset = windowLocationOf(zoomContainer)
    // Midpoint at the moment zooming started; every drag position is measured from here.
    private var initialPinchMidPoint = PointF()
    private var currentMovementMidPoint = PointF()

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        event?.run {

            // Don't listen if we're still animating
            if (animatingZoomEnd) return true

            // Give everything to the gesture detector
            scaleDetector.onTouchEvent(event)

            // Mid point between the two pointers, if there are two
            val pinchMidPoint: PointF?
            val maskedAction = event.action.and(MotionEvent.ACTION_MASK)
            when (maskedAction) {

                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // A third finger is ignored, but the event is still consumed.
                    if (this.pointerCount > 2) return true

                    when (state) {
                        // The first finger only arms the gesture; nothing is copied until a second
                        // finger lands.
                        IDLE -> state = POINTER_DOWN
                        POINTER_DOWN -> {
                            state = ZOOMING
                            zoomCallback(true)
                            pinchMidPoint = pinchMidPoint(event)
                            pinchMidPoint?.let { initialPinchMidPoint.set(it.x, it.y) }

                            // Create an image view copy of the target view
                            val imageView = ImageView(zoomContainer.context)
                            // The copy gets the target's exact size, and zoom is applied later
                            // through scaleX and scaleY.
                            val targetLayoutParams = ViewGroup.LayoutParams(target.width, target.height)
                            imageView.layoutParams = targetLayoutParams
                            val bitmap = Bitmap.createBitmap(target.width, target.height, Bitmap.Config.ARGB_8888)
                            target.draw(Canvas(bitmap))
                            imageView.setImageBitmap(bitmap)

                            // Position everything at the same place
                            val targetPosition = windowLocationOf(target)
                            // For example, a target at window y 600 inside a container at window y
                            // 200 puts the copy at y 400.
                            targetPosition.y -= containerOffset.y
                            imageView.x = targetPosition.x
                            imageView.y = targetPosition.y
                            // Kept as the return point for the end animation and as the base for
                            // every drag position.
                            initialViewPosition = targetPosition

                            // Add the new view and hide the target
                            zoomContainer.addView(imageView)
                            target.parent.run {
                                // Stops every parent up the tree from intercepting the move events
                                // that follow while the copy is being dragged.
                                disallowInterceptUpward(this)
                            }
                            target.hide()
                            zoomView = imageView
                        }
                        ZOOMING -> { }
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (this.pointerCount > 2) return true

                    // With only one finger down nothing moves.
                    if (state == ZOOMING) {
                        // Fetch current mid point
                        pinchMidPoint = pinchMidPoint(event)
                        pinchMidPoint?.let { currentMovementMidPoint.set(it.x, it.y) }

                        // Offset by initial pinch point, center, then adjust
                        currentMovementMidPoint.x -= initialPinchMidPoint.x
                        currentMovementMidPoint.y -= initialPinchMidPoint.y
                        currentMovementMidPoint.x += initialViewPosition.x
                        // Copy position is start position plus how far the midpoint has moved:
                        // start (100, 400), pinch began at (300, 500), now at (340, 450) gives
                        // (140, 350).
                        currentMovementMidPoint.y += initialViewPosition.y

                        // Move view to the current position
                        zoomView?.let {
                            it.x = currentMovementMidPoint.x
                            it.y = currentMovementMidPoint.y
                        }
                    }
                }

                // Lifting any one finger ends the zoom, not just the last one.
                MotionEvent.ACTION_POINTER_UP, // Falling into action up intentionally
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    when (state) {
                        IDLE -> { }
                        POINTER_DOWN -> {
                            // A single tap without a second finger only resets the state.
                            state = IDLE
                        }
                        ZOOMING -> {
                            zoomView?.let {
                                // Set before the animation starts so that touches arriving during
                                // it are swallowed.
                                animatingZoomEnd = true
                                it.animate()
                                        .x(initialViewPosition.x)
                                        .y(initialViewPosition.y)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setInterpolator(AccelerateDecelerateInterpolator())
                                        .withEndAction {
                                            // Remove the copy and show the original again
                                            zoomContainer.removeView(it)
                                            target.visibility = View.VISIBLE
                                            zoomView = null
                                            // The state resets only when the animation ends, which
                                            // keeps later events from acting on the copy while it
                                            // is being removed.
                                            state = IDLE
                                            animatingZoomEnd = false
                                            zoomCallback(false)
                                        }
                                        .start()
                            }
                        }
                    }
                }
            }
            return true
        }
        return true
    }

    // Returning true makes the detector measure the next scaleFactor from this event. With no
    // copy, the let block gives null and the result is false.
    override fun onScale(detector: ScaleGestureDetector?): Boolean = detector?.run {
        zoomView?.let {
            currentScale = (currentScale * scaleFactor).coerceIn(MIN_SCALE_FACTOR, MAX_SCALE_FACTOR)
            it.scaleX = currentScale
            it.scaleY = currentScale
            return true
        }
    } ?: false

    // A scale gesture is accepted only once the copy exists.
    override fun onScaleBegin(detector: ScaleGestureDetector?) = zoomView != null

    override fun onScaleEnd(detector: ScaleGestureDetector?) {
        // The next gesture starts from 1, matching the copy's scale after the end animation.
        currentScale = 1f
    }

    private fun windowLocationOf(view: View): PointF {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return PointF(location[0].toFloat(), location[1].toFloat())
    }

    // Stops this parent and all of its ancestors from intercepting touch events
    private fun disallowInterceptUpward(parent: ViewParent) {
        parent.requestDisallowInterceptTouchEvent(true)
        // Recurses until a parent has no parent of its own.
        parent.parent?.let { disallowInterceptUpward(it) }
    }

    // Null unless exactly two pointers are down; otherwise the average of pointers 0 and 1, so
    // (100, 200) and (300, 400) give (200, 300).
    private fun pinchMidPoint(event: MotionEvent): PointF? =
            if (event.pointerCount == 2) {
                PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
            } else {
                null
            }

    companion object {
        /**
         * Limits that onScale clamps currentScale to.
         */
        const val MAX_SCALE_FACTOR = 5f
        const val MIN_SCALE_FACTOR = 0.5f
    }

    enum class ZoomState {
        IDLE, POINTER_DOWN, ZOOMING
    }
}
