package app.shop.pdp

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracking.TrackingManager
import app.tracking.TrackingSource
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.ProductDetailsActivity
import com.ixnevia.android.tracking.model.ProductImpression

/**
 * Tracks the products of a related rail now on screen, each product once per page.
 */
private fun trackVisibleRelatedItems(list: RecyclerView, adapter: RelatedProductsAdapter, trackedIds: MutableSet<String>,
                                     source: TrackingSource, activity: ProductDetailsActivity) {
    val layoutManager = list.layoutManager as? LinearLayoutManager ?: return
    val first = layoutManager.findFirstVisibleItemPosition()
    val last = layoutManager.findLastVisibleItemPosition()
    if (first < 0) return
    val impressions = adapter.getItems(first..last)
        .mapIndexed { i, product -> ProductImpression(product, first + i) }
        .filter { trackedIds.add(it.id) }
    if (impressions.isNotEmpty()) TrackingManager.trackImpression(impressions, source, activity.buildAnalyticsBundle())
}

class WearWithImpressionTask(private val parentView: View, private val activity: ProductDetailsActivity) : Runnable {
    override fun run() = trackVisibleRelatedItems(parentView.findViewById(R.id.pdp_wear_with_list), activity.wearWithAdapter,
        activity.wearWithTrackedIds, TrackingSource.WEAR_WITH, activity)
}

class SimilarItemsImpressionTask(private val parentView: View, private val activity: ProductDetailsActivity) : Runnable {
    override fun run() = trackVisibleRelatedItems(parentView.findViewById(R.id.pdp_you_may_also_like_list), activity.similarItemsAdapter,
        activity.similarTrackedIds, TrackingSource.SIMILAR_ITEMS, activity)
}

class GetTheOutfitImpressionTask(private val parentView: View, private val activity: ProductDetailsActivity) : Runnable {
    override fun run() = trackVisibleRelatedItems(parentView.findViewById(R.id.pdp_get_the_outfit_list), activity.outfitAdapter,
        activity.outfitTrackedIds, TrackingSource.GET_THE_OUTFIT, activity)
}
