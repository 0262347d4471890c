/*
 * Lays out RecyclerView items as a vertical, non-reversed list and ignores child requests to bring
 * a rectangle on screen, so focus changes never scroll it.
 */
package com.ixnevia.android.checkout.ordersummary

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NoFocusScrollLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        // Returning false skips the default scroll and reports no scroll happened.
        return false
    }
}
