/*
 * Raises a bottom-sheet header's elevation while its RecyclerView is scrolled down, and drops it
 * to zero when the list returns to the top.
 */
package com.ixnevia.android.utils.bottomsheets

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.dpToPx

class HeaderElevationScrollListener(
    private val view: View
) :

    RecyclerView.OnScrollListener() {

    /**
     * canScrollVertically(-1) is true while content remains above. The header is looked up in the
     * given view on every scroll event.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Lift the header while the list is scrolled away from the top
        if (recyclerView.canScrollVertically(-1)) {
            this.view.findViewById<ConstraintLayout>(ViewIds.bottomsheet_header_layout).elevation =
                5.dpToPx().toFloat()
        } else {
            this.view.findViewById<ConstraintLayout>(ViewIds.bottomsheet_header_layout).elevation = 0f
        }
    }

}
