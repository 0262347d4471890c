/*
 * Gives every RecyclerView item the same fixed margins from one SectionSpacing, which RecyclerView
 * adds around each child during layout.
 */
package app.homescreen

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnhomescreens.model.SectionSpacing

/** An [RecyclerView.ItemDecoration] that adds the section spacing around each item
 */
class SectionSpacingDecoration(private val sectionSpacing: SectionSpacing) : RecyclerView.ItemDecoration() {

    /**
     * Lets callers pass the sides directly, with omitted sides defaulting to 0, so
     * SectionSpacingDecoration(top = 8) offsets only the top by 8.
     */
    constructor(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) : this(SectionSpacing(left, top, right, bottom))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every side of outRect is overwritten, so the offsets ignore the item's position, view
        // and state.
        outRect.apply {
            bottom = sectionSpacing.bottom
            top = sectionSpacing.top
            left = sectionSpacing.left
            right = sectionSpacing.right
        }
    }
}
