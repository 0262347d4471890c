/*
 * Tracks bound swipe layouts, and when one of them opens, closes all the others with animation.
 */
package app.extensions

import com.ixnevia.android.utils.SwipeRevealLayout

class SwipeRevealBinder {
    private val layouts = mutableListOf<SwipeRevealLayout>()

    fun bind(view: SwipeRevealLayout) {
        layouts.apply {
            // Remove then add keeps a rebound view from being listed twice.
            remove(view)
            add(view)
        }

        view.swipeOpenCallback = {
            closeOthers(view)
        }
    }

    fun closeOthers(view: SwipeRevealLayout) {
        layouts.forEach { swipeLayout ->
            view.let { if (it != swipeLayout) swipeLayout.close(true) }
        }
    }
}
