package com.ixnevia.android.shop.pdp

import androidx.recyclerview.widget.RecyclerView

/**
 * Reports related-item impressions each time a scroll comes to rest, passing the wearWithActive
 * value captured at construction. Dragging and settling states are ignored.
 */
class WearWithScrollListener1(private val activity: OldProductDetailsActivity, private val wearWithActive: Boolean) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.trackRelatedItemsImpressions(wearWithActive)
        }
    }
}
