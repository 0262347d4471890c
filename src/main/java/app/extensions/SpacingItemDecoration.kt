/*
 * Adds fixed spacing on every side of every item except the one at adapter position 0.
 */
package app.extensions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val left: Int = 0,
                            private val top: Int = 0,
                            private val right: Int = 0,
                            private val bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // outRect.isEmpty only reads the rect, so the first item keeps the zero offsets
        // RecyclerView passes in.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.isEmpty
        } else {
            outRect.left = left
            outRect.top = top
            outRect.right = right
            outRect.bottom = bottom
        }
    }

}
