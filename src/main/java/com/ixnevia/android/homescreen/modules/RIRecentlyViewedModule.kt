/*
 * Drives a homescreen module listing the products the user viewed recently. retrieveData posts a
 * hide task when the user session rules the module out. Otherwise it reads the latest recently
 * viewed items from the local database, posts a dismiss runnable when there are none, and requests
 * their product details with the GetRecentItems API key, with this module as both listener and
 * error listener. bindData shows the title and see-all link, records the bound ids and fills a
 * horizontal list, or posts a hide runnable for an empty response.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrolor.framework.nnbase.extensions.show
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.ApiRequest
import app.DeepLinkHandler
import app.extensions.UserSession
import app.extensions.underline
import app.homescreen.modules.actions.RecentlyViewedClickListener
import app.homescreen.modules.actions.RecentlyViewedDismissRunnable
import app.homescreen.modules.actions.RecentlyViewedHideRunnable
import app.homescreen.modules.actions.RecentlyViewedHideTask
import app.homescreen.listeners.product.ProductListAdapter
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.ixnevia.android.R
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.homescreen.model.HomescreenModuleType
import com.ixnevia.android.homescreen.model.HomescreenProduct
import com.ixnevia.android.shop.plp.model.ProductList
import kotlinx.android.synthetic.main.module_recently_viewed.*

class RIRecentlyViewedModule(context: Context, dataBaseUrl: String, actionCallback: ((String) -> Unit)) : BaseModule<ProductList>(context, dataBaseUrl, actionCallback) {
    companion object {
        const val ZERO = 0
    }
    // Ids of the products last bound, compared in retrieveData against the database ids to skip a
    // request when the list has not changed.
    private val productIds = ArrayList<String>()

    init {
        inflateLayout(R.layout.module_recently_viewed)
        wrapContentHeight = true
    }

    override fun retrieveData() {
        if (UserSession.shouldShowHomescreenModule(module?.type).not()) {
            post(RecentlyViewedHideTask(this))
        } else {
            RIDatabase.getLatestRecentlyViewed({ recentlyViewedItems ->
                // Checks it has been loaded and that it isn't empty
                recentlyViewedItems?.let {
                    if (it.isEmpty()) {
                        post(RecentlyViewedDismissRunnable(this))
                    } else {
                        val recentlyViewedProductIds = it.map { recentlyViewedItem -> recentlyViewedItem.productId}
                        // List equality checks elements and order: bound [a, b] against database
                        // [a, b] skips the request, while [b, a] sends it again; an empty
                        // productIds always sends it, so the first load is never skipped.
                        if (productIds != recentlyViewedProductIds || productIds.isEmpty()) {
                            ApiRequest.FACTORY.init(ProductList::class.java)
                                    .apiKey("GetRecentItems")
                                    .replacement("{DATA}", JsonMapper.string(recentlyViewedProductIds))
                                    .listener(this)
                                    .errorListener(this)
                                    .go()
                        }
                    }
                }
            }, NNSettingsInt("RecentlyViewedHomescreenQuantity"))
        }
    }

    override fun bindData(moduleData: ProductList): Boolean {
            if (moduleData.productList.isEmpty()) {
                post(RecentlyViewedHideRunnable(this))
                return false
            } else {
            // Populate the data
            recent_module_title.let {
                show(it)
                it.text = NNSettingsString("RecentlyViewedHomescreenTitle")
            }

            recent_module_see_all.let {
                it.visibility = View.VISIBLE
                it.text = NNSettingsString("RecentlyViewedHomescreenViewMoreText").underline()
                it.setOnClickListener(RecentlyViewedClickListener(this))
            }

            // productIds is refilled from the response rather than the database list, so a
            // response with fewer or reordered products makes the next retrieveData comparison
            // differ, and another request is made.
            productIds.clear()
            productIds.addAll(moduleData.productList.map { product -> product.productId })

            val productList = moduleData.productList.map { HomescreenProduct(it) }
                recent_view_recycler_view.let {
                    it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                    // Only the first RecentlyViewProductsMaxLimit products are shown; tapping one
                    // performs a GOTO_PRODUCT deep link action for its id.
                    it.adapter = ProductListAdapter(productList.take(NNSettingsInt("RecentlyViewProductsMaxLimit")), HomescreenModuleType.RECENTLY_VIEWED) { productId ->
                        performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_PRODUCT", productId))
                    }
                }

            return true
        }
    }
}
