/*
 * Adds bottom padding to the scrolling sibling of an AppBarLayout equal to the part of the bar's
 * scroll range still showing. The padding is recomputed each time CoordinatorLayout reports that
 * the bar moved.
 */
package com.ixnevia.android.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Pads the scrolling child's bottom by the app bar's visible offset so a footer stays reachable.
 */
class FixScrollingFooterBehavior : AppBarLayout.ScrollingViewBehavior {

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        val handled = super.onDependentViewChanged(parent, child, dependency)
        // ScrollingViewBehavior depends only on AppBarLayout, so the dependency here is always the
        // app bar.
        val appBarLayout = dependency as AppBarLayout
        val totalScrollRange: Int = appBarLayout.totalScrollRange
        // The top goes from 0 (fully expanded) to -totalScrollRange (collapsed). With a range of
        // 200, the padding is 200 when expanded, 80 at top -120, and 0 when collapsed.
        val newBottom = appBarLayout.top + totalScrollRange
        val currentBottom = child.paddingBottom
        val changed = newBottom != currentBottom
        // Padding is reset only when the value differs, which avoids a relayout on every callback.
        if (changed) {
            child.setPadding(
                child.paddingLeft, child.paddingTop,
                child.paddingRight, newBottom
            )
            child.requestLayout()
        }
        // Reports a change if either the base offset or the padding moved.
        return changed || handled
    }

}
