/*
 * Turns off search when a tap both starts and ends on empty RecyclerView space, outside every
 * child. The down event records whether it hit a child, and the up event checks again, so a
 * gesture that starts on an item never dismisses search.
 */
package app.home

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.base.RIActivity

class SearchDismissTouchListener(
    private val activity: RIActivity<*, *>
) : RecyclerView.OnItemTouchListener {

    var touchDownOnChild = false

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownOnChild = recyclerView.findChildViewUnder(event.x, event.y) != null
            }
            MotionEvent.ACTION_UP -> {
                if (!touchDownOnChild && recyclerView.findChildViewUnder(event.x, event.y) == null) {
                    activity.searchEnabled(false)
                    // Returning true intercepts the gesture, so the list does not handle this up
                    // event itself.
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
