/*
 * Once the list stops scrolling, passes the expanded flag fixed at construction to the activity's
 * postRelatedItemsScroll; other scroll states are ignored.
 */
package com.ixnevia.android.shop.pdp2

import androidx.recyclerview.widget.RecyclerView

class RelatedProductScrollListener(
    private val activity: ProductDetailsActivity,
    private val expanded: Boolean
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE)
            activity.postRelatedItemsScroll(expanded)
    }
}
