/*
 * Hands the URL of a tapped URLSpan to onClick instead of using the default link handling. The
 * touch point is turned into a text offset by subtracting the view's total padding and adding its
 * scroll. The line is then found from y and the offset from x, and URLSpans are looked up at that
 * offset.
 */
package app.extensions

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import com.cyrolor.framework.nnbase.extensions.orZero

internal class LinkClickMovementMethod(val onClick: (String?) -> Unit) : LinkMovementMethod() {

    override fun onTouchEvent(view: TextView?, spannable: Spannable?, event: MotionEvent?): Boolean {
        return when {
            // Only down and up events are handled here, and every other action goes to the
            // superclass.
            event != null && (event.action == MotionEvent.ACTION_DOWN
                || event.action == MotionEvent.ACTION_UP) ->
            {
                val x: Float
                val y: Float

                event.also {
                    x = it.x
                    y = it.y
                }

                // For example, x = 120 with totalPaddingLeft 20 and scrollX 0 gives spanX = 100,
                // which is then used as the horizontal position within the line picked from spanY.
                val spans = x.minus(view?.totalPaddingLeft.orZero())
                    .plus(view?.scrollX.orZero())
                    .let { spanX ->

                        y.minus(view?.totalPaddingTop.orZero())
                            .plus(view?.scrollY.orZero())
                            .let { spanY ->
                                view?.layout
                                    ?.let { layout ->
                                        layout.getOffsetForHorizontal(layout.getLineForVertical(spanY.toInt()), spanX)
                                    }
                                    .let { start ->
                                        spannable?.getSpans(start.orZero(), start.orZero(), URLSpan::class.java)
                                    }
                            }
                    }

                // If several spans cover the offset, only the first one is used.
                spans
                    ?.takeIf { it.isNotEmpty() }
                    ?.get(0)
                    ?.url
                    .let { url ->

                        when {
                            // On down, a non-empty URL is passed to onClick and the event is
                            // consumed. Without a URL, the superclass handles it.
                            event.action == MotionEvent.ACTION_DOWN ->
                                url
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.apply(onClick)
                                    ?.let { true }
                                    ?: super.onTouchEvent(view, spannable, event)

                            // Every up event is consumed, so the superclass never sees it and
                            // never fires its own link click.
                            event.action == MotionEvent.ACTION_UP ->
                                true

                            else ->
                                super.onTouchEvent(view, spannable, event)
                        }
                    }
            }

            else ->
                super.onTouchEvent(view, spannable, event)
        }
    }
}
