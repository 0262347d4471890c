package com.ixnevia.android.utils.bottomsheets

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.dpToPx
import app.ViewIds

class HeaderElevationScrollListener(private val view: View) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (recyclerView.canScrollVertically(-1)) {
            view.findViewById<ConstraintLayout>(ViewIds.bottomsheet_header_layout).elevation = dpToPx(5)
        } else {
            view.findViewById<ConstraintLayout>(ViewIds.bottomsheet_header_layout).elevation = 0f
        }
    }
}
