package app.homescreen.modules.actions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.dpToPx

/**
 * The same small gap on every side of each tile of the homescreen's user-generated-content strip.
 */
class ItemOffsetDecoration(private val offset: Int = 2.dpToPx()) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(offset, offset, offset, offset)
    }
}
