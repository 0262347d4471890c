/*
 * Receives the stored recently viewed items: a null or empty result shows the empty state, and
 * otherwise product details are downloaded for the items.
 */
package app.recentlyviewed

import app.extensions.isNullOrEmpty
import com.ixnevia.android.database.model.RecentlyViewedItem
import com.ixnevia.android.recentlyviewed.RecentlyViewedActivity

class ItemsLoadedCallback(private val activity: RecentlyViewedActivity) :  (MutableList<RecentlyViewedItem>?) -> Unit {

    override fun invoke(viewedItems: MutableList<RecentlyViewedItem>?) {
        if (viewedItems.isNullOrEmpty()) {
            activity.showEmptyState()
        } else {
            // The items are copied into a new ArrayList before being passed on.
            activity.downloadProductDetails(ArrayList(viewedItems ?: ArrayList<RecentlyViewedItem>()))
        }
    }
}
