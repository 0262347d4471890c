/*
 * Runs once to report impressions for the related-product rows that are currently visible. It
 * reads the first and last visible positions from the list's LinearLayoutManager, then takes the
 * adapter items in that range from the activity. It wraps each item in a ProductImpression and
 * sends the batch to RITracking under the matching list name.
 */
package com.ixnevia.android.shop.pdp

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.model.ProductImpression

// mode 0 tracks the visible "wear with" items, mode 1 the visible similar items
class ImpressionTrackingTask(private val mode: Int, private val activity: OldProductDetailsActivity, private val parentView: View): Runnable {
    override fun run() {
        when(mode) {
            0 -> {
                // The cast throws ClassCastException if the list uses anything other than a
                // LinearLayoutManager. The view lookup goes through parentView, but the adapter
                // comes from the activity.
                val first = (parentView.findViewById<RecyclerView>(R.id.product_details_wear_with_list).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val last = (parentView.findViewById<RecyclerView>(R.id.product_details_wear_with_list).layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // The mapIndexed index counts from 0 within the visible slice, so adding first
                // gives the list position. For example, with first 3 and last 5, the items get
                // positions 3, 4 and 5.
                RITracking.trackImpression(activity.wearWithAdapter.getItems(first..last).mapIndexed { index, wearWithProducts -> ProductImpression(wearWithProducts, index + first) }, ImpressionListName.WEAR_WITH)
            }

            1 -> {
                val first = (parentView.findViewById<RecyclerView>(R.id.product_details_similar_items_list).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val last = (parentView.findViewById<RecyclerView>(R.id.product_details_similar_items_list).layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // This does the same as mode 0 against the similar-items list and its adapter; the
                // lambda parameter name is reused from that branch.
                RITracking.trackImpression(activity.similarItemsAdapter.getItems(first..last).mapIndexed { index, wearWithProducts -> ProductImpression(wearWithProducts, index + first) }, ImpressionListName.SIMILAR_ITEMS)
            }

            else -> throw NullPointerException()
        }
    }
}
