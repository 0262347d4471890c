/*
 * Handles the product details response for the recently viewed screen by filling the adapter with
 * the returned products and scheduling a refresh on the list.
 */
package app.recentlyviewed

import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.show
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import app.ViewIds
import com.ixnevia.android.recentlyviewed.RecentlyViewedActivity
import com.ixnevia.android.shop.plp.model.ProductList

class RecentlyViewedResponseCallback(private val activity: RecentlyViewedActivity) : ResponseListener<ProductList> {

    override fun onResponse(productList: ProductList) {
        productList.productList.apply {
            // The clear all toolbar action is set up only when products come back; an empty list
            // leaves the toolbar text as it was.
            if (size > 0) {
                activity.baseBinding.toolbarBinding.toolbarEndText.apply {
                    text = NNSettingsString("RecentlyViewedClearAllText")
                    setOnClickListener(ClearAllClickListener(activity))
                    show()
                }
            }
        }
        activity.hideLoader()
        activity.adapter.updateItems(productList.productList)
        // Posting puts the refresh task on the list's message queue, so it runs after the current
        // callback returns.
        activity.findViewById<RecyclerView>(ViewIds.recent_recycler).post(RecentlyViewedRefreshTask(activity))
        activity.hideLoader()
    }
}
