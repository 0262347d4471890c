/*
 * Shows the signed-in user's wishlist on the homescreen as a horizontal product scroll, and
 * removes itself when there is nothing to show. downloadData picks the path. With no credentials
 * or an empty wishlist the module removes itself. With a loaded wishlist it filters it to
 * in-stock, distinct products and hands a ProductScroll to onResponse. If the wishlist is not
 * loaded yet, it asks WishListManager to download it and calls itself again. bindViews fills the
 * shared adapter, title and see-all link. Impressions for the visible range are posted after
 * binding and whenever scrolling settles.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import app.telemetry.CollectionUtils
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModuleAdapterInterface
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ProcessActionInterface
import com.cyrolor.framework.nnhomescreens.modularhomescreens.views.BaseView
import com.ixnevia.android.R
import com.ixnevia.android.RIActionManager
import com.ixnevia.android.homescreen.HomescreenFragment
import com.ixnevia.android.homescreen.model.ProductScroll
import com.ixnevia.android.homescreen.model.ProductScrollItem
import com.ixnevia.android.shop.wishlist.WishListManager
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.tracking.qubit.QubitTrackingManager
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.MarginItemDecoration
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.postEvent
import com.ixnevia.android.utils.truncate
import com.ixnevia.android.utils.underline

class RIWishlistModule : BaseView<ProductScroll>
{
    /**
     * Lazy and shared by both constructors, so each instance wires exactly one adapter to its
     * list; values the adapter reports are passed straight to performAction.
     */
    private val productScrollAdapter by lazy { ProductScrollAdapter { performAction(it) } }

    constructor(context: Context, actionInterface: ProcessActionInterface, moduleAdapterInterface: ModuleAdapterInterface, dataBaseUrl: String) : super(context, actionInterface, moduleAdapterInterface, dataBaseUrl)

    {
        // The layout is inflated into this view, so the findViewById calls here and in the later
        // methods resolve against it.
        layoutInflater().inflate(R.layout.module_trending, this)
        isLocalModule = true;
        val trendingList = findViewById<RecyclerView>(R.id.trending_list)
        trendingList.layoutManager = LinearLayoutManager(trendingList.context, RecyclerView.HORIZONTAL, false)
        trendingList.addItemDecoration(MarginItemDecoration(left = 8, right = 8))
        trendingList.adapter = productScrollAdapter
        trendingList.addOnScrollListener(object : RecyclerView.OnScrollListener()
        {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
            {
                // Impressions are counted only once scrolling comes to rest, so a long fling
                // yields one event for the final visible range rather than many.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    trackImpressions()
                }
            }
        })
    }

    /**
     * Runs the same setup as the constructor above; any change to one should be copied to the
     * other.
     */
    constructor(context: Context) : super(context)
    {
        layoutInflater().inflate(R.layout.module_trending, this)
        isLocalModule = true;
        val trendingList = findViewById<RecyclerView>(R.id.trending_list)
        trendingList.layoutManager = LinearLayoutManager(trendingList.context, RecyclerView.HORIZONTAL, false)
        trendingList.addItemDecoration(MarginItemDecoration(left = 8, right = 8))
        trendingList.adapter = productScrollAdapter
        trendingList.addOnScrollListener(object : RecyclerView.OnScrollListener()
        {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
            {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    trackImpressions()
                }
            }
        })
    }

    override fun downloadData(itemData: String)
    {
        if (!Credentials.hasCredentials())
        {
            // Posting defers removal to the view's message queue, after downloadData has returned;
            // kind 1 marks the missing-credentials case.
            post(RemoveSelfRunnable(1, this))
            return
        }

        // Null means the wishlist has not been fetched yet, while an empty list means it was
        // fetched and has nothing in it.
        val apiWishlist = WishListManager.apiWishlist
        if (apiWishlist != null)
        {
            if (apiWishlist.isEmpty())
            {
                post(RemoveSelfRunnable(0, this))
                return
            }

            // Keep items in stock: any size for one-size items ("0"), otherwise the saved size
            val availableWishlistItems = apiWishlist
                .filter {
                    when
                    {
                        // One-size items pass if any size has stock, e.g. quantities [0, 3] keep
                        // the item and [0, 0] drop it.
                        it.sizeKey == "0" && it.variantInfo?.sizes?.find { it.quantity > 0 } != null      -> true
                        // Otherwise the size entry matching the saved sizeKey must have quantity
                        // above 0. Missing variant info or no matching size falls back to 0, which
                        // drops the item.
                        it.variantInfo?.sizes?.find { variant -> variant.sizeKey == it.sizeKey }?.quantity ?: 0 > 0 -> true
                        else                                                                                -> false
                    }
                }
                .distinctBy { it.webProductId }

            // Caps how many products are shown. The cap is applied after filtering and removing
            // duplicates by webProductId, so out-of-stock or repeated entries never use up a slot.
            val maxProductsToDisplay = NNSettingsInt("HomescreenMaxWishlistItems")

            val products = ArrayList<ProductScrollItem>()
            availableWishlistItems.truncate(maxProductsToDisplay).forEach {
                products.add(ProductScrollItem(it.webProductId))
            }

            onResponse(ProductScroll("HomeScreenWishlist", products))
        }
        else
        {
            // When the download completes, downloadData runs again with the same itemData; the
            // Boolean is ignored.
            val credentialsCallback: (Boolean) -> Unit = {
                downloadData(itemData)
            }

            val apiLoadFailedCallback: () -> Unit = {
                post { removeSelf() }
            }

            WishListManager.downloadApiWishList(credentialsCallback, apiLoadFailedCallback)
        }
    }

    override fun endLoading()
    {
        findViewById<FrameLayout>(R.id.trending_progress).gone()
    }

    override fun startLoading()
    {
        findViewById<FrameLayout>(R.id.trending_progress).show()
    }

    override fun bindViews(itemData: ProductScroll)
    {
        if (CollectionUtils.isEmpty(itemData.items))
        {
            // An empty item list leaves nothing to scroll, so the module is removed instead of
            // being bound.
            removeSelf()
        }
        else
        {
            productScrollAdapter.updateItems(itemData.items)

            // Posted so the list has laid out the new items before the visible positions are read.
            findViewById<RecyclerView>(R.id.trending_list).post {
                trackImpressions()
            }

            findViewById<TextView>(R.id.trending_title).text = NNSettingsString("HomescreenWishlistHeader")

            findViewById<TextView>(R.id.trending_see_all)
                .apply {
                    show()
                    text = underline(NNSettingsString("WishlistModuleSeeAll"))
                    // The see-all link both opens the wishlist and records that it was opened from
                    // the homescreen.
                    setOnClickListener {
                        performAction(RIActionManager.buildAction("GOTO_WISHLIST"))
                        RITracking.trackWishlist(QubitTrackingManager.WishlistTracking.HOMESCREEN_SEE_ALL)
                    }
                }
        }
    }

    /**
     * Reads the layout manager's first and last visible positions, takes the adapter items in that
     * range and posts them as one homescreen impression event tagged HOME_WISHLIST.
     */
    private fun trackImpressions()
    {
        val trendingList = findViewById<RecyclerView>(R.id.trending_list)
        val lm = trendingList?.layoutManager as? LinearLayoutManager

        lm?.let {
            val fvi = lm.findFirstVisibleItemPosition()
            val lvi = lm.findLastVisibleItemPosition()
            val impressionableItems = productScrollAdapter.getItems(fvi..lvi)
            val impressions = ArrayList<ProductImpression>()

            // The index inside the visible slice is shifted by fvi to give the adapter position,
            // e.g. visible range 3..5 gives positions 3, 4 and 5.
            impressionableItems.forEachIndexed { index, scrollItem ->
                impressions.add(ProductImpression(scrollItem as ProductScrollItem, fvi + index))
            }

            postEvent(HomescreenFragment.HomescreenImpressionEvent(impressions, ImpressionListName.HOME_WISHLIST))
        }
    }
}
