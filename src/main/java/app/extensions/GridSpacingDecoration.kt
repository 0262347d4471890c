/*
 * Gives every item the same fixed offsets, converted from dp to px once when the decoration is
 * built.
 */
package app.extensions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.dpToPx

class GridSpacingDecoration(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) : RecyclerView.ItemDecoration() {
    val left = left.dpToPx()
    val top = top.dpToPx()
    val right = right.dpToPx()
    val bottom = bottom.dpToPx()

    /**
     * Offsets do not depend on position, so neighbouring items are spaced by right plus left.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = left
        outRect.top = top
        outRect.right = right
        outRect.bottom = bottom
    }
}
