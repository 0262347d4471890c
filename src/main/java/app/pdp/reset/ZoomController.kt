/*
 * Pinch-zooms a target view by drawing it into a bitmap copy placed in a container, then scaling
 * and moving that copy while the real view is hidden. onTouch passes every event to the
 * ScaleGestureDetector, whose onScale sets the copy's scale, then advances a state machine: a
 * first finger moves IDLE to POINTER_DOWN, a second moves to ZOOMING and builds the copy. Moving
 * drags the copy by the shift of the two-finger midpoint. On any lift or cancel the copy animates
 * back to its origin at scale 1, ResetPointerStateRunnable runs at the end, and animating blocks
 * touches meanwhile.
 */
package app.pdp.reset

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

internal class ZoomController(
    @JvmField val target: View,
    @JvmField val zoomContainer: ViewGroup,
    @JvmField val zoomCallback: (zoom: Boolean) -> Unit
) : View.OnTouchListener,
    ScaleGestureDetector.OnScaleGestureListener {

    /**
     * While true, onTouch consumes every event unhandled; nothing in this class sets it back to
     * false.
     */
    @JvmField var animating: Boolean = false
    private val scaleDetector = ScaleGestureDetector(target.context, this)

    /**
     * Read once at construction, so later moves of the container are not followed; only its y is
     * used, to turn window positions into container coordinates.
     */
    private val containerOffset = locationOf(zoomContainer)
    private var origin = PointF()
    /**
     * Scale accumulated over the current pinch, reset to 1 whenever the detector ends a scale
     * gesture.
     */
    private var scale: Float = 1f
    @JvmField internal var state: ZoomState = ZoomState.IDLE
    @JvmField var zoomView: View? = null
    @JvmField var pinchStart = PointF()
    @JvmField var translation = PointF()

    private fun locationOf(view: View): PointF {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return PointF(location[0].toFloat(), location[1].toFloat())
    }

    override fun onScale(detector: ScaleGestureDetector?): Boolean {
        if (detector == null) {
            return false
        }

        if (zoomView != null) {
            scale *= detector.scaleFactor
            // Keeps the copy between half and five times its size; e.g. 4 times a factor of 1.5
            // gives 6, stored as 5.
            scale = scale.coerceIn(0.5f, 5f)
            zoomView!!.scaleX = scale
            zoomView!!.scaleY = scale
            return true
        }

        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
        // Pinches only start once a copy exists, so scaling before ZOOMING is ignored.
        return zoomView != null
    }

    override fun onScaleEnd(detector: ScaleGestureDetector?) {
        scale = 1f
    }

    /**
     * Recurses through every ancestor so no scrolling parent can take over the pinch.
     */
    private fun disallowInterceptUpward(parent: ViewParent) {
        parent.requestDisallowInterceptTouchEvent(true)
        if (parent.parent != null) {
            disallowInterceptUpward(parent.parent)
        }
    }

    /**
     * Returns a point only for exactly two pointers; any other count gives null and callers keep
     * their earlier values.
     */
    private fun midpoint(event: MotionEvent): PointF? {
        if (event.pointerCount == 2) {
            val x = (event.getX(0) + event.getX(1)) / 2
            val y = (event.getY(0) + event.getY(1)) / 2
            return PointF(x, y)
        }
        return null
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) {
            return true
        }
        if (animating) {
            return true
        }

        scaleDetector.onTouchEvent(event)
        // Masking drops the pointer index, so pointer down and up match whichever finger changed.
        val action = event.action.and(MotionEvent.ACTION_MASK)
        when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // A third finger is consumed without changing state.
                if (event.pointerCount > 2) {
                    return true
                }
                if (state == ZoomState.IDLE) {
                    state = ZoomState.POINTER_DOWN
                } else if (state == ZoomState.POINTER_DOWN) {
                    state = ZoomState.ZOOMING
                    zoomCallback.invoke(true)

                    midpoint(event)?.let {
                        pinchStart.set(it.x, it.y)
                    }
                    zoomView = ImageView(zoomContainer.context).also { view ->
                        view.layoutParams = ViewGroup.LayoutParams(target.width, target.height)
                        view.setImageBitmap(
                            Bitmap.createBitmap(
                                target.width,
                                target.height,
                                Bitmap.Config.ARGB_8888
                            ).apply {
                                val canvas = Canvas(this)
                                target.draw(canvas)
                            })
                        val targetLocation = locationOf(target)
                        targetLocation.y -= containerOffset.y
                        view.x = targetLocation.x
                        view.y = targetLocation.y
                        origin = targetLocation
                        zoomContainer.addView(view)
                        target.parent.requestDisallowInterceptTouchEvent(true)
                        target.parent.parent?.let {
                            disallowInterceptUpward(it)
                        }

                        // Hidden so only the moving copy is visible during the zoom.
                        target.hide()
                    }

                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount > 2) {
                    return true
                }
                if (state == ZoomState.ZOOMING) {
                    midpoint(event)?.let {
                        translation.set(it.x, it.y)
                    }
                    // The copy's position is the origin plus the midpoint's shift since the pinch
                    // began; e.g. start (100,100), now (130,90) and origin (0,200) give (30,190).
                    translation.x -= pinchStart.x
                    translation.y -= pinchStart.y

                    translation.x += origin.x
                    translation.y += origin.y

                    val zoomView = zoomView ?: return true

                    zoomView.x = translation.x
                    zoomView.y = translation.y
                }
            }
            // Any finger lifting ends the zoom; this class leaves state at ZOOMING and the copy in
            // the container for the end action.
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {

                if (state == ZoomState.ZOOMING) {
                    val zoomView = zoomView ?: return true
                    animating = true
                    val resetPointerStateRunnable = ResetPointerStateRunnable(
                        this,
                        zoomView
                    )
                    zoomView.animate()
                        .x(origin.x)
                        .y(origin.y)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .withEndAction(resetPointerStateRunnable)
                        .start()
                } else if (state == ZoomState.POINTER_DOWN) {
                    // A lift before a second finger arrives returns to IDLE.
                    state = ZoomState.IDLE
                }
            }
        }
        // Every event is consumed, so the target gets no regular touch handling through this
        // listener.
        return true
    }

    internal enum class ZoomState {
        IDLE, POINTER_DOWN, ZOOMING
    }
}
