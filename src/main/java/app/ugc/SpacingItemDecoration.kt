/*
 * Sets item offsets for a two-column grid, giving the first item a large top gap and later rows a
 * small one. It places the small side gap on the left or right by adapter position.
 */
package app.ugc

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.isOdd

/**
 * Custom spacing for vertical 2-column layout item decoration.
 */
class SpacingItemDecoration : RecyclerView.ItemDecoration()
{
    private val headerSpacing = 40.dpToPx()
    private val itemSpacing = 2.dpToPx()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)

        when
        {
            // Position 1 gets no top offset because neither branch matches it.
            itemPosition == 0 -> outRect.top = headerSpacing
            itemPosition > 1 -> outRect.top = itemSpacing
        }

        outRect.bottom = itemSpacing

        // Positions 1, 2, 4, 6 and so on get left spacing, while 0, 3, 5 and so on get right. For
        // example, 3 is odd and not 1, so it falls to the else branch.
        if (!itemPosition.isOdd() && itemPosition != 0 || itemPosition == 1)
        {
            outRect.left = itemSpacing
        }
        else
        {
            outRect.right = itemSpacing
        }
    }
}
