/*
 * When run, reports impressions for the rows currently visible in one of two related-product
 * lists, chosen by kind: 0 for the wear-with list, 1 for the you-may-also-like list. It reads the
 * visible range from that list's LinearLayoutManager, takes the matching items from the activity's
 * adapter, and sends them with their positions in the whole list. parentView must be a View that
 * contains the list, activity must be a ProductDetailsActivity, and any other kind throws.
 */
package com.ixnevia.android.shop.pdp2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.model.ProductImpression

class ImpressionTracker(
    private val kind: Int,
    private val activity: Any,
    private val parentView: Any
) : Runnable {
    override fun run() = when (kind) {
        0 -> {
            // Both positions are inclusive adapter indexes; LinearLayoutManager reports
            // RecyclerView.NO_POSITION (-1) when no row is visible.
            val firstPosition =
                ((parentView as View).findViewById<RecyclerView>(R.id.pdp_wear_with_list).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastPosition =
                ((parentView as View).findViewById<RecyclerView>(R.id.pdp_wear_with_list).layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // mapIndexed counts from 0 over the returned items, so adding firstPosition restores
            // absolute positions: with rows 4..6 visible and one item per position, the
            // impressions carry 4, 5 and 6.
            RITracking.trackImpression(
                (activity as ProductDetailsActivity).wearWithAdapter.getItems(
                    IntRange(
                        firstPosition,
                        lastPosition
                    )
                ).mapIndexed { index, item -> ProductImpression(item, index + firstPosition) },
                ImpressionListName.WEAR_WITH
            )
            // Makes the branch evaluate to Unit, so the when expression matches run's Unit return
            // type.
            Unit
        }
        // Same steps for the you-may-also-like list, with impressions tagged as similar items.
        1 -> {
            val firstPosition =
                ((parentView as View).findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastPosition =
                ((parentView as View).findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list).layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            RITracking.trackImpression(
                (activity as ProductDetailsActivity).similarItemsAdapter.getItems(
                    IntRange(
                        firstPosition,
                        lastPosition
                    )
                ).mapIndexed { index, item -> ProductImpression(item, index + firstPosition) },
                ImpressionListName.SIMILAR_ITEMS
            )
            Unit
        }
        else -> throw NullPointerException()
    }
}
