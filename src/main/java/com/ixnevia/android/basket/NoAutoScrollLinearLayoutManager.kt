/*
 * Vertical, non-reversed linear layout manager that declines every request to scroll a child
 * rectangle into view, so focus or rectangle requests from items never move the list.
 */
package com.ixnevia.android.basket

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NoAutoScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {
    /**
     * Returning false reports that no scrolling was done.
     */
    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, childRect: Rect, immediate: Boolean): Boolean = false
    /**
     * The focus-aware overload is declined too, so neither request path scrolls.
     */
    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean = false
}
